/*
 * Runs a server-side stalking mob whose behaviour is a state machine over HorrorBehaviorState,
 * with forceState as the single way to change state and stateCooldown holding each choice in
 * place. Each server update counts down the cooldowns and looks up the nearest qualifying
 * ServerPlayer once. That player goes first to LiminalStalkBehavior and updateBehaviorState, then,
 * if the entity is still present, to stare and pressure tracking, whispers, teleports,
 * environmental tricks and contact effects. Noise investigation, state audio and despawn checks
 * run last. The stare count is mirrored to clients through synched data so the GeckoLib controller
 * can pick an animation, and a chase may replace this entity with a registry-selected chase
 * variant and remove it.
 */
package com.brivavel.spectrums.entities;

import com.brivavel.spectrums.audio.CreepypastaArchiveSounds;
import com.brivavel.spectrums.audio.HorrorAudioVisuals;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.entities.ai.LiminalStalkBehavior;
import com.brivavel.spectrums.entities.ai.PsychologicalStalkGoal;
import com.brivavel.spectrums.events.HearingManager;
import com.brivavel.spectrums.geckolib.HorrorAnimationSet;
import com.brivavel.spectrums.geckolib.HorrorAssetProfile;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.ClientModePacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.registries.ModEntities;
import com.brivavel.spectrums.sanity.SanityManager;
import com.brivavel.spectrums.transitions.HorrorTeleportation;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Base for every horror mob: subclasses pass an asset profile and a behaviour profile, while the
 * sound profile is resolved from the entity type; damage is never applied and hits turn into
 * reactions instead.
 */
public abstract class AbstractHorrorEntity extends Monster implements GeoEntity {
    /** stareTicks as the clients see it, where the animation controller reads it. */
    private static final EntityDataAccessor<Integer> DATA_STARE_TICKS =
            SynchedEntityData.m_135353_(AbstractHorrorEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Created once per instance and handed back by getAnimatableInstanceCache, so GeckoLib keeps
     * its animation state with this entity.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    private final HorrorAssetProfile assetProfile;
    private final HorrorEntityProfile horrorProfile;
    private final HorrorSoundProfile soundProfile;

    /**
     * Server-side count that rises by one on each watched update and falls by two otherwise, never
     * below zero; it is copied into DATA_STARE_TICKS on every update that has a player.
     */
    private int stareTicks;
    private int vanishCooldown;
    private int whisperCooldown;
    /**
     * Set to 20 * 900 = 18000 after any teleport of a player, and also read by beginCinematicChase
     * to decide between a real chase and a fallback.
     */
    private int teleportCooldown;
    private int chatCooldown;
    /**
     * Reset to zero only by a successful forceState and incremented on every server update;
     * despawn and the aggressive reposition cadence both read it.
     */
    private int stateTicks;
    /**
     * While positive, updateBehaviorState makes no new choice and forceState refuses to re-enter
     * the current state; forceState can only lengthen it.
     */
    private int stateCooldown;
    /**
     * Accumulated dread, clamped to 0..4200, that drives passive screens, stalking and chase
     * escalation in updatePassivePresence.
     */
    private int passivePressure;
    private int passiveEscalationCooldown;
    private int passiveScreenCooldown;
    private HorrorBehaviorState behaviorState = HorrorBehaviorState.IDLE;
    /**
     * Last heard noise position; it stays set until clearInvestigationPoint is called and adds one
     * to passive pressure gain while set.
     */
    private Vec3 investigationPoint;
    /**
     * Makes spawnAfterimageOnExit run its effect at most once per entity.
     */
    private boolean afterimageSpawned;

    protected AbstractHorrorEntity(EntityType<? extends Monster> type, Level level, HorrorAssetProfile assetProfile,
            HorrorEntityProfile horrorProfile) {
        super(type, level);
        this.assetProfile = assetProfile;
        this.horrorProfile = horrorProfile;
        // The sound profile is looked up from the entity type instead of being passed in, so every
        // entity of one type shares the same sounds.
        this.soundProfile = HorrorSoundProfiles.forEntity(type);
        this.f_21364_ = 0;
        this.m_21530_();
    }

    /**
     * Starts from Monster's base attribute builder, applies the four given values and fixes a
     * fifth attribute at 0.6 for every horror mob.
     */
    public static AttributeSupplier.Builder createBaseHorrorAttributes(double health, double speed, double followRange,
            double attackDamage) {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, health)
                .m_22268_(Attributes.f_22279_, speed)
                .m_22268_(Attributes.f_22277_, followRange)
                .m_22268_(Attributes.f_22281_, attackDamage)
                .m_22268_(Attributes.f_22278_, 0.6D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the synched stare value with a default of 0; the slot has to exist here before
        // handlePlayerPressure writes to it or getStareTicks reads it.
        this.f_19804_.m_135372_(DATA_STARE_TICKS, 0);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win in the goal selector, so PsychologicalStalkGoal at 2 takes precedence
        // over the look goals at 7 and 8.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new PsychologicalStalkGoal(this));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 24.0F, 0.4F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All behaviour below is server-only; clients just run the superclass update and get state
        // through synched data and entity events.
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Each cooldown counts down to zero and stays there, so a check of the form "cooldown <=
        // 0" stays ready until something sets it again.
        if (vanishCooldown > 0) {
            vanishCooldown--;
        }
        if (whisperCooldown > 0) {
            whisperCooldown--;
        }
        if (teleportCooldown > 0) {
            teleportCooldown--;
        }
        if (chatCooldown > 0) {
            chatCooldown--;
        }
        if (stateCooldown > 0) {
            stateCooldown--;
        }
        if (passiveEscalationCooldown > 0) {
            passiveEscalationCooldown--;
        }
        if (passiveScreenCooldown > 0) {
            passiveScreenCooldown--;
        }
        stateTicks++;

        // Looked up once and shared by every step below, so they all act on the same player this
        // update; when empty, the pressure steps are skipped and audio and despawn get null.
        Optional<ServerPlayer> nearest = nearestServerPlayer(96.0D);
        nearest.ifPresent(player -> LiminalStalkBehavior.tick(this, player));
        // State selection runs before pressure handling, so whispers, teleports and contact checks
        // this update see the freshly chosen state.
        nearest.ifPresent(this::updateBehaviorState);
        // A cinematic chase may have replaced and removed this entity, and then nothing further
        // acts on it.
        if (this.m_213877_()) {
            return;
        }
        nearest.ifPresent(this::handlePlayerPressure);
        this.updateHearingTarget();
        this.playStateAudio(nearest.orElse(null));
        this.despawnWhenUnseenAndFar(nearest.orElse(null));
    }

    /**
     * Searches the bounding box grown by range on every side, so corners can hold players slightly
     * farther than range; players failing either filter are dropped, and the nearest is picked by
     * squared distance.
     */
    private Optional<ServerPlayer> nearestServerPlayer(double range) {
        List<ServerPlayer> players = this.m_9236_().m_6443_(ServerPlayer.class, this.m_20191_().m_82400_(range),
                player -> !player.m_7500_() && !player.m_5833_());
        return players.stream().min(Comparator.comparingDouble(this::m_20280_));
    }

    private void handlePlayerPressure(ServerPlayer player) {
        double distance = this.m_20270_(player);
        // Uses a tighter gaze test (42 blocks, 0.965) than updateBehaviorState (56, 0.94), so a
        // player can count as watching for state choice without raising stareTicks.
        boolean watched = PlayerAttention.isLookingAt(player, this, 42.0D, 0.965D);

        if (watched) {
            stareTicks++;
            this.onWatchedBy(player, stareTicks);
        } else {
            // Decays twice as fast as it builds: a count of 10 returns to 0 after 5 unwatched
            // updates.
            stareTicks = Math.max(0, stareTicks - 2);
        }
        this.f_19804_.m_135381_(DATA_STARE_TICKS, stareTicks);
        this.updatePassivePresence(player, distance, watched);

        // Needs all four to pass: f_19797_ a multiple of 80, the player within 34 blocks and a
        // roll under whisperChance. The cooldown then becomes 20 * (120 + a roll below 180), at
        // least 2400 updates.
        if (whisperCooldown <= 0 && f_19797_ % 80 == 0 && distance < 34.0D && f_19796_.m_188501_() < this.whisperChance()) {
            whisperCooldown = 20 * (120 + f_19796_.m_188503_(180));
            this.playLocalSound(assetProfile.stareSound().get(), 0.45F, 0.7F + f_19796_.m_188501_() * 0.35F);
            // sendFakeChat keeps its own chatCooldown, so a whisper sound can play without any
            // chat message following it.
            this.sendFakeChat(player);
        }

        // Teleport needs the profile flag, no pending cooldown, an aggressive or transfer state,
        // the player within 5 blocks, f_19797_ a multiple of 60 and a roll under 0.18.
        if (horrorProfile.canTeleportPlayers() && teleportCooldown <= 0 && f_19797_ % 60 == 0
                && (behaviorState == HorrorBehaviorState.DIMENSION_TRANSFER
                || behaviorState == HorrorBehaviorState.AGGRESSIVE)
                && distance < 5.0D && f_19796_.m_188501_() < 0.18F) {
            teleportCooldown = 20 * 900;
            HorrorTeleportation.teleportByHorrorEntity(this, player);
            // DISAPPEARING hands removal to despawnWhenUnseenAndFar, which removes the entity once
            // stateTicks passes 120.
            this.forceState(HorrorBehaviorState.DISAPPEARING, 400);
        }

        this.handleEnvironmentalInfluence(player, distance);
        this.handleAggressiveContact(player, distance);
    }

    /**
     * Pressure gain per update is built from distance, gaze, level and light. For example, a
     * watched player 20 blocks away in the dark outside a liminal level gives 1 + 1 + 2 + 3 + 1 =
     * 8. An unwatched player beyond 72 blocks in light gives 1 - 2 = -1, so pressure drains.
     */
    private void updatePassivePresence(ServerPlayer player, double distance, boolean watched) {
        if (behaviorState == HorrorBehaviorState.DISAPPEARING) {
            return;
        }

        boolean liminal = LiminalLevels.isLiminal(this.m_9236_());
        boolean dark = this.m_9236_().m_45524_(this.m_20183_(), 0) < 8;
        int gain = 1;
        if (distance < 48.0D) {
            gain++;
        }
        if (distance < 24.0D) {
            gain += 2;
        }
        if (watched) {
            gain += 3;
        }
        if (liminal) {
            gain += 2;
        }
        if (dark) {
            gain++;
        }
        if (investigationPoint != null) {
            gain++;
        }
        if (!watched && distance > 72.0D) {
            gain -= 2;
        }
        // 20 * 210 = 4200 caps pressure, which still sits above every stalk and chase threshold
        // below, so all of them stay reachable.
        passivePressure = Math.max(0, Math.min(20 * 210, passivePressure + gain));

        // Screen effects start only once pressure passes 900 and are rolled at 0.16 in aggressive
        // states or 0.075 otherwise. Their cooldown is 20 * (80 + a roll below 210).
        if (passiveScreenCooldown <= 0 && passivePressure > 20 * 45
                && f_19796_.m_188501_() < (isAggressiveState() ? 0.16F : 0.075F)) {
            passiveScreenCooldown = 20 * (80 + f_19796_.m_188503_(210));
            String screen = HorrorAudioVisuals.screenForEntity(audioKey(), isAggressiveState(), f_19796_);
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", screen));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(
                    isAggressiveState() ? 0.34F : 0.18F,
                    isAggressiveState() ? 58 : 34,
                    false,
                    true));
            this.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.screenSound(screen, f_19796_),
                    SoundSource.AMBIENT, isAggressiveState() ? 0.32F : 0.18F, 0.46F + f_19796_.m_188501_() * 0.16F);
        }

        // Escalation is skipped while already aggressive, during its own cooldown, and until
        // f_19797_ reaches 160.
        if (isAggressiveState() || passiveEscalationCooldown > 0 || f_19797_ < 20 * 8) {
            return;
        }

        // Example: outside a liminal level a STALKER needs pressure above 960 to start stalking
        // and above 2360 to start a chase.
        int stalkThreshold = liminal ? 20 * 30 : 20 * 48;
        // The switch has no default, so it compiles only while these cases cover every HorrorRole;
        // adding a role needs a case here.
        int chaseThreshold = switch (horrorProfile.role()) {
            case FORBIDDEN_EVENT -> liminal ? 20 * 58 : 20 * 80;
            case STATIC_PREDATOR -> liminal ? 20 * 65 : 20 * 92;
            case STALKER, IMITATOR -> liminal ? 20 * 88 : 20 * 118;
            case OBSERVER -> 20 * 170;
        };

        // Stalking escalation only starts from calm states, and its return keeps the chase check
        // from firing in the same update.
        if (passivePressure > stalkThreshold && (behaviorState == HorrorBehaviorState.IDLE
                || behaviorState == HorrorBehaviorState.HIDDEN
                || behaviorState == HorrorBehaviorState.WATCHING
                || behaviorState == HorrorBehaviorState.LURKING)
                && f_19796_.m_188501_() < (liminal ? 0.18F : 0.11F)) {
            this.forceState(f_19796_.m_188499_() ? HorrorBehaviorState.STALKING : HorrorBehaviorState.FOLLOWING,
                    20 * (55 + f_19796_.m_188503_(95)));
            passiveEscalationCooldown = 20 * (45 + f_19796_.m_188503_(90));
            this.m_9236_().m_5594_(null, this.m_20183_(),
                    CreepypastaArchiveSounds.pickEntityPresence(f_19796_, this.audioKey()),
                    SoundSource.HOSTILE, 0.20F, 0.52F + f_19796_.m_188501_() * 0.14F);
            if (f_19796_.m_188501_() < 0.35F) {
                this.phaseAround(player, false);
            }
            return;
        }

        // A chase clears all pressure and blocks escalation for 20 * (210 + a roll below 310)
        // updates. OBSERVER never chases from here but can still phase once pressure passes twice
        // the stalk threshold.
        if (passivePressure > chaseThreshold && horrorProfile.role() != HorrorRole.OBSERVER
                && f_19796_.m_188501_() < this.passiveChaseChance(liminal, distance, watched)) {
            passivePressure = 0;
            passiveEscalationCooldown = 20 * (210 + f_19796_.m_188503_(310));
            if (horrorProfile.canTeleportPlayers() && f_19796_.m_188501_() < (liminal ? 0.52F : 0.34F)) {
                this.beginCinematicChase(player);
            } else {
                this.forceState(HorrorBehaviorState.AGGRESSIVE, 20 * 30);
                this.playLocalSound(this.chaseSound(), 0.78F, 0.46F + f_19796_.m_188501_() * 0.12F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.32F, 65, false, false));
            }
        } else if (passivePressure > stalkThreshold * 2 && f_19796_.m_188501_() < 0.055F) {
            passiveEscalationCooldown = 20 * (70 + f_19796_.m_188503_(120));
            this.phaseAround(player, f_19796_.m_188499_());
        }
    }

    /**
     * Example: a liminal level, a player within 22 blocks who is watching, and an audio key
     * containing "entity1" give 0.18 + 0.06 + 0.05 + 0.05 = 0.34, which the cap holds. Outside
     * liminal levels the most is 0.25.
     */
    private float passiveChaseChance(boolean liminal, double distance, boolean watched) {
        float chance = liminal ? 0.18F : 0.09F;
        if (distance < 22.0D) {
            chance += 0.06F;
        }
        if (watched) {
            chance += 0.05F;
        }
        if (this.audioKey().contains("entity1") || this.audioKey().contains("null")
                || this.audioKey().contains("error")) {
            chance += 0.05F;
        }
        return Math.min(0.34F, chance);
    }

    /**
     * Overridable hook run on each watched update with the running stareTicks. Each call drains
     * one sanity point, and WATCHING is forced from calm states, which also starts a 600-update
     * hold.
     */
    protected void onWatchedBy(ServerPlayer player, int watchedTicks) {
        SanityManager.add(player, -1);
        if (behaviorState == HorrorBehaviorState.IDLE || behaviorState == HorrorBehaviorState.HIDDEN
                || behaviorState == HorrorBehaviorState.LURKING) {
            forceState(HorrorBehaviorState.WATCHING, 600);
        }
        // Fires when stareTicks lands on a multiple of 120; because the count decays instead of
        // resetting, this can repeat without an unbroken stare.
        if (watchedTicks % 120 == 0) {
            player.m_6469_(this.gazeDamageSource(), 0.5F);
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.18F, 36, false, false));
            this.playLocalSound(assetProfile.stareSound().get(), 0.55F, 1.0F);
        }
        // The roll splits into four bands: below 0.28 stalk, up to 0.48 retreat and hide, up to
        // 0.62 chase, and WATCHING for the rest. OBSERVER falls through to WATCHING in the chase
        // band. The earlier forced WATCHING hold has to run out before this branch can fire.
        if (watchedTicks > 280 && stateCooldown <= 0) {
            float roll = f_19796_.m_188501_();
            if (roll < 0.28F) {
                forceState(HorrorBehaviorState.STALKING, 1600);
            } else if (roll < 0.48F) {
                repositionAround(player, true);
                forceState(HorrorBehaviorState.HIDDEN, 1100);
            } else if (roll < 0.62F && horrorProfile.role() != HorrorRole.OBSERVER) {
                this.beginCinematicChase(player);
            } else {
                forceState(HorrorBehaviorState.WATCHING, 1000);
            }
        }
    }

    /**
     * Overridable so a subclass can change gaze damage alone; by default it builds the same source
     * that contact damage uses.
     */
    protected DamageSource gazeDamageSource() {
        return this.m_269291_().m_269333_(this);
    }

    private void handleAggressiveContact(ServerPlayer player, double distance) {
        // Contact applies only in aggressive states, within 3.1 blocks, and when f_19797_ is a
        // multiple of 70.
        if (!isAggressiveState() || distance > 3.1D || f_19797_ % 70 != 0) {
            return;
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 70, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 1, false, false));
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.48F, 55, false, true));

        // A successful transfer teleport returns early, so that contact deals no damage.
        if (behaviorState == HorrorBehaviorState.DIMENSION_TRANSFER && horrorProfile.canTeleportPlayers()
                && teleportCooldown <= 0 && f_19796_.m_188501_() < 0.28F) {
            teleportCooldown = 20 * 900;
            this.playLocalSound(soundProfile.transfer().get(), 0.95F, 0.55F);
            HorrorTeleportation.teleportByHorrorEntity(this, player);
            this.forceState(HorrorBehaviorState.DISAPPEARING, 360);
            return;
        }

        float damage = horrorProfile.role() == HorrorRole.STATIC_PREDATOR ? 1.5F : 1.0F;
        player.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (f_19796_.m_188501_() < 0.22F) {
            phaseAround(player, false);
        }
    }

    /**
     * Branches are tried in order, and each one that fires returns: teleport at 0.16 if allowed,
     * an OBSERVER retreat-and-stalk at 0.55, otherwise AGGRESSIVE or, for teleport-capable
     * profiles at 0.30, DIMENSION_TRANSFER.
     */
    private void reactToPlayerAttack(ServerPlayer player) {
        this.playLocalSound(soundProfile.hitResponse().get(), 0.85F, 0.5F + f_19796_.m_188501_() * 0.15F);
        SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen",
                horrorProfile.canTeleportPlayers() && f_19796_.m_188499_() ? "void_pull" : "black_static"));
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.45F, 75, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 90, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 1, false, false));
        leaveEnvironmentalTrace(player);

        if (horrorProfile.canTeleportPlayers() && teleportCooldown <= 0 && f_19796_.m_188501_() < 0.16F) {
            teleportCooldown = 20 * 900;
            forceState(HorrorBehaviorState.DIMENSION_TRANSFER, 600);
            HorrorTeleportation.teleportByHorrorEntity(this, player);
            return;
        }

        if (horrorProfile.role() == HorrorRole.OBSERVER && f_19796_.m_188501_() < 0.55F) {
            forceState(HorrorBehaviorState.STALKING, 2400);
            phaseAround(player, true);
            return;
        }

        forceState(horrorProfile.canTeleportPlayers() && f_19796_.m_188501_() < 0.30F
                ? HorrorBehaviorState.DIMENSION_TRANSFER
                : HorrorBehaviorState.AGGRESSIVE, 600);
        if (f_19796_.m_188501_() < 0.42F) {
            this.phaseAround(player, false);
        }
    }

    // The entity never takes damage; a player's hit triggers a reaction instead.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only hits whose m_7639_ is a ServerPlayer trigger a reaction; every other source is
        // ignored, and the call reports false either way.
        if (!this.m_9236_().f_46443_ && source.m_7639_() instanceof ServerPlayer player) {
            reactToPlayerAttack(player);
        }
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return true;
    }

    /**
     * Overwrites the point with the nearest noise within hearingRange; a null result leaves the
     * previous point in place instead of clearing it.
     */
    private void updateHearingTarget() {
        HearingManager.RecentNoise noise = HearingManager.findNearestNoise(this.m_9236_(), this.m_20182_(),
                horrorProfile.hearingRange());
        if (noise != null) {
            investigationPoint = noise.position();
        }
    }

    /**
     * Checks run in order: finish a disappearance, end an outlived presence, then hide from a
     * distant player who is not looking.
     */
    private void despawnWhenUnseenAndFar(ServerPlayer player) {
        // When the lifetime runs out, the following updates call forceState with the state already
        // set and a hold still running, so stateTicks is not reset and removal happens once it
        // passes 120.
        if (behaviorState == HorrorBehaviorState.DISAPPEARING && stateTicks > 20 * 6) {
            spawnAfterimageOnExit();
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_146870_();
            return;
        }

        if (f_19797_ > this.maximumPresenceTicks()) {
            forceState(HorrorBehaviorState.DISAPPEARING, 240);
            return;
        }

        // No despawn checks happen in the first 400 updates or when no player is near.
        if (player == null || f_19797_ < 20 * 20) {
            return;
        }

        double despawnSqr = horrorProfile.despawnDistance() * horrorProfile.despawnDistance();
        // Staying within despawnDistance, or being looked at under the loose 96-block, 0.80 test,
        // keeps the entity in place.
        if (this.m_20280_(player) <= despawnSqr || PlayerAttention.isLookingAt(player, this, 96.0D, 0.80D)) {
            return;
        }

        forceState(HorrorBehaviorState.HIDDEN, 1400);
        if (f_19796_.m_188501_() < 0.55F) {
            this.repositionAround(player, true);
        }
        // After 24000 updates, a player more than 180 blocks away (32400 squared) leads to
        // outright removal with no disappearance.
        if (f_19797_ > 20 * 60 * 20 && this.m_20280_(player) > 180.0D * 180.0D) {
            this.m_146870_();
        }
    }

    /**
     * Protected so subclasses can change the messages. The cooldown is 20 * (180 + a roll below
     * 260), and one of the five lines is chosen at random.
     */
    protected void sendFakeChat(ServerPlayer player) {
        if (chatCooldown > 0) {
            return;
        }
        chatCooldown = 20 * (180 + f_19796_.m_188503_(260));
        String[] messages = {
                "hello",
                "i see you",
                "behind you",
                "why are you here",
                "don't turn around",
        };
        player.m_5661_(Component.m_237113_(messages[f_19796_.m_188503_(messages.length)]), false);
    }

    /**
     * A null sound is skipped, so profiles can leave a sound unset without crashing the caller.
     */
    public void playLocalSound(SoundEvent sound, float volume, float pitch) {
        if (sound != null) {
            this.m_9236_().m_5594_(null, this.m_20183_(), sound, SoundSource.HOSTILE, volume, pitch);
        }
    }

    /**
     * Lifetime comes from the type's registry path. The "_chase" suffix is checked first, so
     * "external_jak_chase" gets 700 and not the 3600 listed below. Example: "archive_303" lasts 55
     * * 20 = 1100 updates.
     */
    private int maximumPresenceTicks() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this.m_6095_());
        String name = id == null ? "" : id.m_135815_();
        if (name.endsWith("_chase")) {
            return 700;
        }
        return switch (name) {
            case "external_error_666", "external_d13_glitch" -> 22 * 20;
            case "archive_303", "archive_lick" -> 55 * 20;
            case "external_jak", "external_jak_stalker", "external_jak_chase" -> 3 * 60 * 20;
            case "external_ghost", "external_ghost_echo", "external_ghost_window" -> 2 * 60 * 20;
            // Only names containing "entity1" or "spectrum" get the longer 36000; every other
            // name, including an unregistered type, gets 24000.
            default -> {
                if (name.contains("entity1") || name.contains("spectrum")) {
                    yield 30 * 60 * 20;
                }
                if (name.contains("null")) {
                    yield 20 * 60 * 20;
                }
                yield 20 * 60 * 20;
            }
        };
    }

    /**
     * The flag is set before any branch runs, so a failed ghost creation is not retried. Types
     * outside the two named groups get no effect at all.
     */
    private void spawnAfterimageOnExit() {
        if (afterimageSpawned || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        afterimageSpawned = true;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this.m_6095_());
        String name = id == null ? "" : id.m_135815_();

        if (name.equals("external_jak") || name.equals("external_jak_stalker") || name.equals("external_jak_chase")) {
            // The echo copies this entity's position and rotation and is held in WATCHING for 2400
            // updates through its own forceState.
            ImportedHorrorEntity ghost = ModEntities.EXTERNAL_GHOST_ECHO.get().m_20615_(serverLevel);
            if (ghost != null) {
                ghost.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
                ghost.forceState(HorrorBehaviorState.WATCHING, 20 * 120);
                serverLevel.m_7967_(ghost);
                serverLevel.m_5594_(null, this.m_20183_(), ModSounds.THEMANFROMTHEWINDOW_WATCHING.get(),
                        SoundSource.HOSTILE, 0.35F, 0.55F);
            }
            return;
        }

        if (name.equals("external_ghost") || name.equals("external_ghost_echo") || name.equals("external_ghost_window")) {
            serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 0.6D,
                    this.m_20189_(), 18, 0.4D, 0.7D, 0.4D, 0.01D);
            serverLevel.m_5594_(null, this.m_20183_(), ModSounds.EXTERNAL_OLD_PORTAL.get(),
                    SoundSource.HOSTILE, 0.28F, 0.55F);
        }
    }

    public Vec3 getInvestigationPoint() {
        return investigationPoint;
    }

    public void clearInvestigationPoint() {
        investigationPoint = null;
    }

    public HorrorEntityProfile horrorProfile() {
        return horrorProfile;
    }

    public HorrorBehaviorState behaviorState() {
        return behaviorState;
    }

    public int getStateTicks() {
        return stateTicks;
    }

    /**
     * Registry path of the entity type, or an empty string when it has none; sound pickers and
     * passiveChaseChance match substrings of it.
     */
    public String audioKey() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this.m_6095_());
        return id == null ? "" : id.m_135815_();
    }

    public boolean isAggressiveState() {
        return behaviorState == HorrorBehaviorState.AGGRESSIVE
                || behaviorState == HorrorBehaviorState.DIMENSION_TRANSFER;
    }

    /**
     * Example: a pursueSpeed of 0.3 gives 0.705 in aggressive states and 0.336 while stalking,
     * while the watching states move at 0.55 times stalkSpeed.
     */
    public double currentMoveSpeed() {
        return switch (behaviorState) {
            case AGGRESSIVE, DIMENSION_TRANSFER -> horrorProfile.pursueSpeed() * 2.35D;
            case STALKING, FOLLOWING -> horrorProfile.pursueSpeed() * 1.12D;
            case LURKING, WATCHING, HIDDEN -> horrorProfile.stalkSpeed() * 0.55D;
            case DISAPPEARING -> horrorProfile.stalkSpeed();
            default -> horrorProfile.stalkSpeed();
        };
    }

    /**
     * Re-entering the current state during a hold is ignored and leaves stateTicks running.
     * Otherwise the state switches and the hold only grows: 1000 remaining plus a request for 400
     * stays at 1000.
     */
    public void forceState(HorrorBehaviorState state, int cooldownTicks) {
        if (behaviorState == state && stateCooldown > 0) {
            return;
        }
        behaviorState = state;
        stateTicks = 0;
        stateCooldown = Math.max(stateCooldown, cooldownTicks);
    }

    /**
     * The fallback covers profiles that cannot teleport and chases during the teleport cooldown. A
     * non-OBSERVER with no pending cooldown becomes AGGRESSIVE; every other case goes to STALKING.
     */
    public void beginCinematicChase(ServerPlayer player) {
        if (!horrorProfile.canTeleportPlayers() || teleportCooldown > 0) {
            if (horrorProfile.role() != HorrorRole.OBSERVER && teleportCooldown <= 0) {
                this.forceState(HorrorBehaviorState.AGGRESSIVE, 600);
                this.playLocalSound(this.chaseSound(), 0.72F, 0.52F + f_19796_.m_188501_() * 0.18F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.22F, 45, false, false));
                if (f_19796_.m_188499_()) {
                    this.phaseAround(player, false);
                }
            } else {
                this.forceState(HorrorBehaviorState.STALKING, 1600);
            }
            return;
        }
        // On success this entity is removed, which is why the server update checks for removal
        // before doing anything else.
        if (spawnChaseVariant(player)) {
            return;
        }

        // Without a chase variant, this entity chases by itself, entering DIMENSION_TRANSFER on a
        // roll under 0.25 and AGGRESSIVE otherwise.
        this.forceState(f_19796_.m_188501_() < 0.25F ? HorrorBehaviorState.DIMENSION_TRANSFER
                : HorrorBehaviorState.AGGRESSIVE, 600);
        this.playLocalSound(this.chaseSound(), 0.95F, 0.55F + f_19796_.m_188501_() * 0.20F);
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.35F, 70, false, false));
        if (f_19796_.m_188499_()) {
            this.repositionAround(player, false);
        }
    }

    /**
     * Returns false, leaving this entity untouched, when no variant is mapped, the level is not a
     * ServerLevel, or creation gives null. On success the variant takes this entity's place and
     * rotation and starts aggressive or transferring.
     */
    private boolean spawnChaseVariant(ServerPlayer player) {
        EntityType<ImportedHorrorEntity> chaseType = chaseVariantType();
        if (chaseType == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }

        ImportedHorrorEntity chase = chaseType.m_20615_(serverLevel);
        if (chase == null) {
            return false;
        }

        chase.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
        chase.forceState(f_19796_.m_188501_() < 0.38F
                ? HorrorBehaviorState.DIMENSION_TRANSFER
                : HorrorBehaviorState.AGGRESSIVE, 600);
        serverLevel.m_7967_(chase);
        // Six chase types have their own start sound and every other type uses the generic chase
        // sound; a 0.38 roll then swaps in an archive pick keyed to the chase's audio key.
        SoundEvent startSound = chase.m_6095_() == ModEntities.ENTITY1_CHASE.get() ? ModSounds.CHASE_1.get()
                : chase.m_6095_() == ModEntities.FACEBENT_CHASE.get() ? ModSounds.FACEBENT_CHASE1.get()
                : chase.m_6095_() == ModEntities.SKINWALKER_CHASE.get() ? ModSounds.SKINWALKER_HE_SAW_YOU.get()
                : chase.m_6095_() == ModEntities.EXTERNAL_GLITCH_CHASE.get() ? ModSounds.EXTERNAL_GLITCH_NEGATIVE.get()
                : chase.m_6095_() == ModEntities.EXTERNAL_ERRORMAN_CHASE.get() ? ModSounds.MALFUNCTION.get()
                : chase.m_6095_() == ModEntities.EXTERNAL_JAK_CHASE.get() ? ModSounds.I_CAN_SEE_YOU.get()
                : ModSounds.ENTITIES_CHASE.get();
        if (f_19796_.m_188501_() < 0.38F) {
            startSound = CreepypastaArchiveSounds.pickEntityChase(f_19796_, chase.audioKey());
        }
        this.m_9236_().m_5594_(null, chase.m_20183_(), startSound,
                SoundSource.HOSTILE, 0.90F, 0.48F + f_19796_.m_188501_() * 0.12F);
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.35F, 70, false, false));
        // Event 60 shows the vanish burst on clients before this entity is removed.
        this.m_9236_().m_7605_(this, (byte) 60);
        this.m_146870_();
        return true;
    }

    /**
     * Only base types map to a variant; chase types themselves fall to null, so a running chase
     * never spawns another chase.
     */
    private EntityType<ImportedHorrorEntity> chaseVariantType() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this.m_6095_());
        String name = id == null ? "" : id.m_135815_();
        return switch (name) {
            case "entity1" -> ModEntities.ENTITY1_CHASE.get();
            case "bloodclaw" -> ModEntities.BLOODCLAW_CHASE.get();
            case "facebent_spider" -> ModEntities.FACEBENT_CHASE.get();
            case "skinwalker" -> ModEntities.SKINWALKER_CHASE.get();
            case "smiler" -> ModEntities.SMILER_CHASE.get();
            case "external_glitch", "external_glitch_stalker" -> ModEntities.EXTERNAL_GLITCH_CHASE.get();
            case "external_errorman" -> ModEntities.EXTERNAL_ERRORMAN_CHASE.get();
            case "external_jak", "external_jak_stalker" -> ModEntities.EXTERNAL_JAK_CHASE.get();
            default -> null;
        };
    }

    public HorrorAssetProfile assetProfile() {
        return assetProfile;
    }

    public boolean isLightSensitive() {
        return horrorProfile.lightSensitive();
    }

    public int getStareTicks() {
        // Reads the synched copy and not the field, so on a client it reflects the server's
        // stareTicks.
        return this.f_19804_.m_135370_(DATA_STARE_TICKS);
    }

    /**
     * Uses the wider 56-block, 0.94 gaze test. While a hold lasts, the only action is an
     * occasional aggressive reposition, when stateTicks is a multiple of 240 and a roll falls
     * under 0.22.
     */
    private void updateBehaviorState(ServerPlayer player) {
        double distance = this.m_20270_(player);
        boolean watched = PlayerAttention.isLookingAt(player, this, 56.0D, 0.94D);

        if (stateCooldown > 0) {
            if (isAggressiveState() && stateTicks % 240 == 0 && f_19796_.m_188501_() < 0.22F) {
                repositionAround(player, false);
            }
            return;
        }

        // Choices go by priority: beyond 58 blocks watch or lurk; if watched, WATCHING at 0.38; a
        // STATIC_PREDATOR within 14 blocks stalks. After 7200 updates a non-OBSERVER may chase at
        // 0.16; otherwise follow or stalk on a coin flip.
        if (distance > 58.0D) {
            forceState(f_19796_.m_188501_() < 0.45F ? HorrorBehaviorState.WATCHING : HorrorBehaviorState.LURKING,
                    20 * (80 + f_19796_.m_188503_(100)));
        } else if (watched && f_19796_.m_188501_() < 0.38F) {
            forceState(HorrorBehaviorState.WATCHING, 20 * (50 + f_19796_.m_188503_(80)));
        } else if (distance < 14.0D && horrorProfile.role() == HorrorRole.STATIC_PREDATOR) {
            forceState(HorrorBehaviorState.STALKING, 1400);
        } else if (f_19797_ > 20 * 60 * 6 && f_19796_.m_188501_() < 0.16F
                && horrorProfile.role() != HorrorRole.OBSERVER) {
            this.beginCinematicChase(player);
        } else {
            forceState(f_19796_.m_188499_() ? HorrorBehaviorState.FOLLOWING : HorrorBehaviorState.STALKING,
                    20 * (70 + f_19796_.m_188503_(120)));
        }
    }

    private void playStateAudio(ServerPlayer player) {
        if (player == null) {
            return;
        }

        // Aggressive states try every 120 updates and play on a roll up to 0.55; the others try
        // every 1900 and play up to 0.14.
        int cadence = isAggressiveState() ? 120 : 1900;
        if (f_19797_ % cadence != 0 || f_19796_.m_188501_() > (isAggressiveState() ? 0.55F : 0.14F)) {
            return;
        }

        double distance = this.m_20270_(player);
        SoundEvent sound = switch (behaviorState) {
            case AGGRESSIVE, DIMENSION_TRANSFER -> this.chaseSound();
            case STALKING, FOLLOWING -> distance < 12.0D ? soundProfile.footsteps().get()
                    : soundProfile.stalking().get();
            case WATCHING, LURKING -> distance > 30.0D ? soundProfile.farAmbience().get()
                    : soundProfile.observation().get();
            case HIDDEN -> soundProfile.farAmbience().get();
            case DISAPPEARING -> soundProfile.vanish().get();
            default -> soundProfile.farAmbience().get();
        };

        // Archive sounds replace the state sound at 0.38 in aggressive states and 0.22 otherwise.
        if (isAggressiveState() && f_19796_.m_188501_() < 0.38F) {
            sound = CreepypastaArchiveSounds.pickEntityChase(f_19796_, audioKey());
        } else if (!isAggressiveState() && f_19796_.m_188501_() < 0.22F) {
            sound = CreepypastaArchiveSounds.pickEntityPresence(f_19796_, audioKey());
        }

        // Example: a stalking entity 8 blocks away plays footsteps at 0.28 volume, and at 20
        // blocks it plays its stalking sound at 0.16.
        float volume = isAggressiveState() ? 0.90F : distance < 12.0D ? 0.28F : 0.16F;
        float pitch = isAggressiveState() ? 0.52F + f_19796_.m_188501_() * 0.14F
                : 0.68F + f_19796_.m_188501_() * 0.22F;
        this.m_9236_().m_5594_(null, this.m_20183_(), sound, SoundSource.HOSTILE, volume, pitch);
    }

    private void handleEnvironmentalInfluence(ServerPlayer player, double distance) {
        if (behaviorState == HorrorBehaviorState.IDLE || behaviorState == HorrorBehaviorState.DISAPPEARING) {
            return;
        }

        // Example: a STALKING entity acts only when f_19797_ is a multiple of 1100 and a roll
        // falls within 0.26; HIDDEN and the other unlisted states get a chance of 0.0.
        int cadence = isAggressiveState() ? 280 : 1100;
        float chance = switch (behaviorState) {
            case AGGRESSIVE, DIMENSION_TRANSFER -> 0.42F;
            case STALKING, FOLLOWING -> 0.26F;
            case LURKING, WATCHING -> 0.18F;
            default -> 0.0F;
        };
        if (f_19797_ % cadence != 0 || f_19796_.m_188501_() > chance) {
            return;
        }

        // Calm states roll 0 to 4, so the phase branch at 5 needs an aggressive state, and 4 only
        // acts when the state is aggressive and teleport-capable.
        int roll = f_19796_.m_188503_(isAggressiveState() ? 6 : 5);
        if (roll == 0) {
            // Offsets the player's block 3 to 8 blocks along the direction the code names behind,
            // then plays footsteps there.
            BlockPos behind = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 3 + f_19796_.m_188503_(6));
            this.m_9236_().m_5594_(null, behind, soundProfile.footsteps().get(), SoundSource.HOSTILE,
                    0.22F, 0.55F + f_19796_.m_188501_() * 0.12F);
        } else if (roll == 1 && distance < 36.0D) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_,
                    isAggressiveState() ? 70 : 38, 0, false, false));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(
                    isAggressiveState() ? 0.36F : 0.18F,
                    isAggressiveState() ? 70 : 36, false, false));
        } else if (roll == 2) {
            leaveEnvironmentalTrace(player);
        } else if (roll == 3 && f_19796_.m_188501_() < 0.35F) {
            this.m_9236_().m_5594_(null, player.m_20183_().m_6630_(2),
                    CreepypastaArchiveSounds.pickFootstep(player.m_217043_()),
                    SoundSource.HOSTILE, 0.18F, 0.58F);
        } else if (roll == 4 && horrorProfile.canTeleportPlayers() && isAggressiveState()) {
            String screen = HorrorAudioVisuals.screenForEntity(audioKey(), true, f_19796_);
            this.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.screenSound(screen, f_19796_),
                    SoundSource.AMBIENT, 0.26F, 0.48F + f_19796_.m_188501_() * 0.12F);
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", screen));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.44F, 65, false, true));
        } else if (roll == 5) {
            phaseAround(player, false);
        }
    }

    /**
     * Outside liminal levels only a roll up to 0.18 lets a trace through; liminal levels always
     * try.
     */
    private void leaveEnvironmentalTrace(ServerPlayer player) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!LiminalLevels.isLiminal(serverLevel) && f_19796_.m_188501_() > 0.18F) {
            return;
        }
        BlockPos base = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 2 + f_19796_.m_188503_(5));
        // Uses the heightmap surface unless it sits more than 5 blocks from the player's height,
        // as under a roof, and then keeps the unadjusted position.
        BlockPos pos = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, base);
        if (Math.abs(pos.m_123342_() - player.m_146904_()) > 5) {
            pos = base;
        }
        // A block is placed only when the m_46805_ check passes and the spot and the block below
        // give opposite m_60795_ results; the first block is picked at 0.65, the second otherwise.
        if (serverLevel.m_46805_(pos) && serverLevel.m_8055_(pos).m_60795_()
                && !serverLevel.m_8055_(pos.m_7495_()).m_60795_()) {
            if (f_19796_.m_188501_() < 0.65F) {
                serverLevel.m_7731_(pos, Blocks.f_50174_.m_49966_(), 2);
            } else {
                serverLevel.m_7731_(pos, Blocks.f_50033_.m_49966_(), 2);
            }
            serverLevel.m_5594_(null, pos,
                    f_19796_.m_188499_() ? ModSounds.STEPS.get() : ModSounds.GLITCH_NEAR_ENTITIES.get(),
                    SoundSource.HOSTILE, 0.18F, 0.52F);
        }
    }

    private float whisperChance() {
        return switch (behaviorState) {
            case AGGRESSIVE, DIMENSION_TRANSFER -> 0.06F;
            case STALKING, FOLLOWING -> 0.026F;
            case LURKING, WATCHING -> 0.018F;
            default -> 0.01F;
        };
    }

    private SoundEvent chaseSound() {
        return behaviorState == HorrorBehaviorState.DIMENSION_TRANSFER ? soundProfile.transfer().get()
                : soundProfile.chase().get();
    }

    /**
     * Public entry to repositioning, for callers outside this class.
     */
    public void phaseAround(ServerPlayer player, boolean retreat) {
        repositionAround(player, retreat);
    }

    /**
     * A retreat lands 38 to 67 blocks away at a random angle, anything else 12 to 33 blocks away.
     * A non-retreat aims along the player's horizontal look at 0.45. Example: a look of (0, 0, 1)
     * gives an angle of pi/2, so the entity lands straight along z.
     */
    private void repositionAround(ServerPlayer player, boolean retreat) {
        double baseDistance = retreat ? 38.0D + f_19796_.m_188503_(30) : 12.0D + f_19796_.m_188503_(22);
        double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
        if (!retreat && f_19796_.m_188501_() < 0.45F) {
            Vec3 look = player.m_20154_();
            angle = Math.atan2(look.f_82481_, look.f_82479_);
        }
        int x = player.m_146903_() + (int) Math.round(Math.cos(angle) * baseDistance);
        int z = player.m_146907_() + (int) Math.round(Math.sin(angle) * baseDistance);
        // The Y coordinate comes from the heightmap column, so the entity lands one block above
        // the surface, centred on the block, with pitch reset to zero.
        BlockPos pos = this.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
        if (this.m_9236_().m_46805_(pos)) {
            this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, this.m_146908_(), 0.0F);
            this.m_9236_().m_7605_(this, (byte) 60);
        }
    }

    // Event 60 shows the vanish/teleport particle burst on the client.
    @Override
    public void m_7822_(byte id) {
        if (id == 60) {
            // Twelve particles are scattered within 0.7 of the entity's width around a random
            // height on its body.
            for (int i = 0; i < 12; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                        this.m_20208_(0.7D), this.m_20187_(), this.m_20262_(0.7D), 0.0D, 0.02D, 0.0D);
            }
        } else {
            super.m_7822_(id);
        }
    }

    @Override
    protected SoundEvent m_7515_() {
        return soundProfile.farAmbience().get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return soundProfile.hitResponse().get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return assetProfile.vanishSound().get();
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_6549_(EntityType<?> type) {
        return false;
    }

    /**
     * Only idle_controller chooses animations: a positive synched stare count picks the
     * stare-or-idle clip, otherwise the moving or still clip. The other five controllers return
     * STOP each time.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        HorrorAnimationSet animations = assetProfile.animations();
        controllers.add(new AnimationController<>(this, "idle_controller", 6, state -> {
            String animation = this.getStareTicks() > 0 ? animations.stareOrIdle() : animations.movement(state.isMoving());
            state.setAnimation(RawAnimation.begin().thenLoop(animation));
            return PlayState.CONTINUE;
        }));
        controllers.add(new AnimationController<>(this, "movement_controller", 8, state -> PlayState.STOP));
        controllers.add(new AnimationController<>(this, "stare_controller", 4, state -> PlayState.STOP));
        controllers.add(new AnimationController<>(this, "attack_controller", 4, state -> PlayState.STOP));
        controllers.add(new AnimationController<>(this, "vanish_controller", 4, state -> PlayState.STOP));
        controllers.add(new AnimationController<>(this, "event_controller", 4, state -> PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
