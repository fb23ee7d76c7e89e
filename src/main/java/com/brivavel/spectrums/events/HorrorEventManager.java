/*
 * Drives the server-side horror events for each player from the Forge player tick. Each tick it
 * reads the player's sanity, then runs an ambient sound and chat layer on a fixed tick interval
 * and three cooldown-gated event families: a horror entity spawn, a rare event picked from a
 * 22-way roll, and a stare event with a spawned watcher. Cooldowns are shared state kept as
 * game-time stamps in the player's persistent data, one key per family. Lower sanity raises sound
 * volume, widens the spawn pool and unlocks chat lines. Effects reach the client through
 * SpectrumsNetwork screen and distortion packets.
 */
package com.brivavel.spectrums.events;

import com.brivavel.spectrums.audio.CreepypastaArchiveSounds;
import com.brivavel.spectrums.audio.DimensionAudioProfiles;
import com.brivavel.spectrums.audio.HorrorAudioVisuals;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.dimensions.LevelEntityAssignments;
import com.brivavel.spectrums.dimensions.LiminalLevelDefinition;
import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.entities.HorrorBehaviorState;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.ClientModePacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.registries.ModEntities;
import com.brivavel.spectrums.sanity.SanityManager;

import java.util.List;
import java.util.Optional;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HorrorEventManager {
    /**
     * Whispers shown to the player as plain chat; one is picked uniformly when ambientLayer runs
     * at sanity below 45.
     */
    private static final List<String> CHAT_MESSAGES = List.of(
            "hello",
            "i see you",
            "behind you",
            "why are you here",
            "don't turn around"
    );
    /**
     * Persistent-data key holding the game time of the last ambient spawn attempt; each of these
     * three keys backs its own cooldown in eventReady.
     */
    private static final String LAST_SPAWN_TAG = "SpectrumsLastAmbientSpawn";
    private static final String LAST_RARE_TAG = "SpectrumsLastRareEvent";
    private static final String LAST_GLITCH_STARE_TAG = "SpectrumsLastGlitchStareEvent";

    private HorrorEventManager() {
    }

    /**
     * Each gate below calls eventReady first, so the cooldown is stamped even when a following
     * random roll or the spawn itself fails, and the next chance waits another full cooldown.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts only in the END phase for a ServerPlayer whose level does not have f_46443_ set;
        // the pattern binding supplies the typed player used below.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        int sanity = SanityManager.getSanity(player);
        // Runs on ticks where f_19797_ is a multiple of 2400, regardless of any cooldown key.
        if (player.f_19797_ % 2400 == 0) {
            ambientLayer(player, sanity);
        }
        if (eventReady(player, LAST_SPAWN_TAG, LiminalLevels.isLiminal(player.m_9236_()) ? 10000L : 10000L)) {
            trySpawnHorrorEntity(player, sanity);
        }
        if (eventReady(player, LAST_RARE_TAG, 10000L) && player.m_217043_().m_188501_() < 1.01f) {
            triggerRareEvent(player, sanity);
        }
        // The roll is checked after eventReady has already stamped the time, so a failed 0.75 roll
        // still uses up this cooldown window.
        if (eventReady(player, LAST_GLITCH_STARE_TAG, 10000L)
                && player.m_217043_().m_188501_() < 0.75f) {
            triggerGlitchStareEvent(player);
        }
    }

    // Returns true once the cooldown has passed and stores the current game time under the tag.
    private static boolean eventReady(ServerPlayer player, String tag, long cooldownTicks) {
        // Worked example with a 10000-tick cooldown: a last stamp of 20000 at now 25000 gives
        // 5000, so it returns false and writes nothing; at now 30000 it passes and stores 30000.
        long now = player.m_9236_().m_46467_();
        long last = player.getPersistentData().m_128454_(tag);
        if (now - last < cooldownTicks) {
            return false;
        }
        player.getPersistentData().m_128356_(tag, now);
        return true;
    }

    private static void ambientLayer(ServerPlayer player, int sanity) {
        // Returns early unless the roll is at most 0.28, so only about 28% of interval ticks
        // produce a sound.
        if (player.m_217043_().m_188501_() > 0.28f) {
            return;
        }
        // Levels with a liminal definition use their dimension audio profile, except that a type
        // containing "false overworld" swaps in RANDOM_MUSIC1 on a 4% roll; levels without a
        // definition use overworldAmbient.
        SoundEvent sound = LiminalLevels.definition(player.m_9236_())
                .map(definition -> definition.type().contains("false overworld")
                        && player.m_217043_().m_188501_() < 0.04f
                        ? ModSounds.RANDOM_MUSIC1.get()
                        : DimensionAudioProfiles.ambientFor(definition).get())
                .orElseGet(() -> overworldAmbient(player));
        // The archive ambient pick replaces whichever sound was chosen above, at 18% in liminal
        // levels and 4% elsewhere.
        if (player.m_217043_().m_188501_() < (LiminalLevels.isLiminal(player.m_9236_()) ? 0.18f : 0.04f)) {
            sound = CreepypastaArchiveSounds.pickAmbient(player.m_217043_());
        }
        // Volume rises as sanity drops: sanity 100 gives 0.25 and sanity 0 gives 0.25 + 100/220 ≈
        // 0.70; pitch lands between 0.7 and 0.95.
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.AMBIENT, 0.25f + (100 - sanity) / 220.0f, 0.7f + player.m_217043_().m_188501_() * 0.25f);
        if (sanity < 45 && player.m_217043_().m_188501_() < 0.3f) {
            player.m_5661_(Component.m_237113_(CHAT_MESSAGES.get(player.m_217043_().m_188503_(CHAT_MESSAGES.size()))), false);
        }
    }

    private static SoundEvent overworldAmbient(ServerPlayer player) {
        // Checks run in order: m_46471_ wins outright, then a 45% roll when m_46461_ is false
        // splits evenly between BEING_WATCHED and STEPS, otherwise the first ambient track.
        if (player.m_9236_().m_46471_()) {
            return ModSounds.RANDOM_AMBIENT_BIOME_AND_DIMENSION2.get();
        }
        if (!player.m_9236_().m_46461_() && player.m_217043_().m_188501_() < 0.45f) {
            return player.m_217043_().m_188499_() ? ModSounds.BEING_WATCHED.get() : ModSounds.STEPS.get();
        }
        return ModSounds.RANDOM_AMBIENT_BIOME_AND_DIMENSION1.get();
    }

    private static void trySpawnHorrorEntity(ServerPlayer player, int sanity) {
        // Aborts for a non-ServerLevel level or when m_7500_ or m_5833_ reports true for the
        // player.
        if (!(player.m_9236_() instanceof ServerLevel level) || player.m_7500_() || player.m_5833_()) {
            return;
        }
        if (!LiminalLevels.isLiminal(level) && player.m_217043_().m_188501_() > 1.01f) {
            return;
        }
        // In liminal levels at most one live horror entity is wanted nearby: any
        // AbstractHorrorEntity passing m_6084_ inside the player's bounding box grown by 96 blocks
        // cancels the spawn.
        if (LiminalLevels.isLiminal(level)) {
            var nearby = level.m_6443_(AbstractHorrorEntity.class, player.m_20191_().m_82400_(96.0), nearbyEntity -> nearbyEntity.m_6084_());
            if (!nearby.isEmpty()) {
                return;
            }
        }
        Optional<LiminalLevelDefinition> definition = LiminalLevels.definition(level);
        RegistryObject<? extends EntityType<? extends AbstractHorrorEntity>> choice;
        // Levels with a liminal definition always spawn their level's primary inhabitant by
        // definition index; other levels fall back to the sanity-weighted chooseEntity.
        if (definition.isPresent()) {
            choice = LevelEntityAssignments.primaryInhabitant(definition.get().index());
        } else {
            choice = chooseEntity(player, sanity);
        }
        // The entity is only created here; it joins the level through m_7967_ later, so every
        // early return below simply drops it.
        AbstractHorrorEntity entity = choice.get().m_20615_(level);
        if (entity == null) {
            return;
        }
        // Asks for a placement with the pair 34 and 72, and gives up when none is found.
        BlockPos pos = HorrorSpawnPlacement.findDistant(
                level,
                player,
                34,
                72
        ).orElse(null);
        if (pos == null) {
            return;
        }
        // Light-sensitive entities are not placed where m_46803_ at the chosen block exceeds 7.
        if (entity.isLightSensitive() && level.m_46803_(pos) > 7) {
            return;
        }
        // Centers the entity on the block with the +0.5 offsets and gives it a random yaw from 0
        // to 360 degrees.
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_217043_().m_188501_() * 360.0f, 0.0f);
        level.m_7967_(entity);
        level.m_5594_(null, pos, ModSounds.APPEAR.get(), SoundSource.HOSTILE, 0.35f, 0.8f);
    }

    private static RegistryObject<? extends EntityType<? extends AbstractHorrorEntity>> chooseEntity(ServerPlayer player, int sanity) {
        // Low sanity widens the pool: below 35 the roll covers 0–17, which unlocks cases 14–17,
        // otherwise only 0–13 are possible; at sanity 30 a roll of 16 selects FACEBENT_SPIDER.
        int roll = player.m_217043_().m_188503_(sanity < 35 ? 18 : 14);
        var varied = switch (roll) {
            case 0 -> ModEntities.THE_WATCHER;
            case 1 -> ModEntities.SPECTRUM_1;
            case 2 -> ModEntities.ECHO_CHILD;
            case 3 -> ModEntities.SKINWALKER;
            case 4 -> ModEntities.MAN_FROM_WINDOW;
            case 5 -> ModEntities.SMILER;
            case 6 -> ModEntities.SPECTER;
            case 7 -> ModEntities.EXTERNAL_GHOST_WINDOW;
            case 8 -> ModEntities.EXTERNAL_JAK_STALKER;
            case 9 -> ModEntities.SKIN_MEMORY;
            case 10 -> ModEntities.SMILING_CREEPER;
            case 11 -> ModEntities.ARCHIVE_303;
            case 12 -> ModEntities.EXTERNAL_GLITCH_STALKER;
            case 13 -> ModEntities.GHAST_WATCHER;
            case 14 -> ModEntities.NULLFACE;
            case 15 -> ModEntities.BLOODCLAW;
            case 16 -> ModEntities.FACEBENT_SPIDER;
            default -> ModEntities.STATIC_HUSK;
        };
        // The varied pick is already rolled but is kept only 48% of the time; otherwise the
        // cascade below runs top to bottom, and its first passing check decides.
        if (player.m_217043_().m_188501_() < 0.48f) {
            return varied;
        }
        // Below sanity 12 an 8% roll forces NULLFACE; below 45 a coin flip gives STATIC_HUSK;
        // below 65 a 35% roll gives SPECTRUM_1; the rest split evenly between THE_WATCHER and
        // ECHO_CHILD.
        if (sanity < 12 && player.m_217043_().m_188501_() < 0.08f) {
            return ModEntities.NULLFACE;
        }
        if (sanity < 45 && player.m_217043_().m_188499_()) {
            return ModEntities.STATIC_HUSK;
        }
        if (sanity < 65 && player.m_217043_().m_188501_() < 0.35f) {
            return ModEntities.SPECTRUM_1;
        }
        if (player.m_217043_().m_188501_() < 0.5f) {
            return ModEntities.THE_WATCHER;
        }
        return ModEntities.ECHO_CHILD;
    }

    private static void triggerRareEvent(ServerPlayer player, int sanity) {
        // Rolls 0–21; 0 through 20 have their own branches and 21 reaches the final cave sound, as
        // does any ServerLevel-guarded roll when the level is not a ServerLevel.
        int roll = player.m_217043_().m_188503_(22);
        if (roll == 0) {
            // Effect length grows as sanity drops: sanity 100 gives 120 ticks and sanity 0 gives
            // 220.
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120 + (100 - sanity), 0, false, false));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.55f, 100, false, true));
        } else if (roll == 1) {
            player.m_9236_().m_5594_(null, player.m_20183_(), CreepypastaArchiveSounds.pickGlitch(player.m_217043_()), SoundSource.AMBIENT, 0.48f, 0.45f);
        } else if (roll == 2) {
            // Builds a fake departure notice from the player's own m_36316_ name and shows it only
            // to that player.
            player.m_5661_(Component.m_237113_(player.m_36316_().getName() + " left the game"), false);
        } else if (roll == 3 && player.m_9236_() instanceof ServerLevel level) {
            level.m_8606_(0, 900, true, true);
        } else if (roll == 4) {
            ScreenSequenceManager.queueContext(player, "ambient", 2, 16);
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.42f, 60, false, true));
        } else if (roll == 5) {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", HorrorAudioVisuals.randomScreenForContext("stare", player.m_217043_())));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.42f, 90, false, true));
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.BEING_WATCHED.get(), SoundSource.AMBIENT, 0.28f, 0.55f);
        } else if (roll == 6) {
            ScreenSequenceManager.queueContext(player, "error", 2, 18);
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.36f, 70, false, false));
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.EXTERNAL_DEEP_UI_GLITCH.get(), SoundSource.AMBIENT, 0.32f, 0.62f);
        } else if (roll == 7) {
            // Plays the footstep 5 blocks from the player's block position along
            // m_6350_().m_122424_(); rolls 16 and 17 use the same direction at 6 and 8 blocks.
            player.m_9236_().m_5594_(null, player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 5), CreepypastaArchiveSounds.pickFootstep(player.m_217043_()), SoundSource.PLAYERS, 0.34f, 0.62f);
        } else if (roll == 8 && player.m_9236_() instanceof ServerLevel level) {
            spawnExternalMemory(level, player, player.m_217043_().m_188499_() ? ModEntities.EXTERNAL_GHOST_WINDOW : ModEntities.EXTERNAL_GLITCH_STALKER);
        } else if (roll == 9) {
            ScreenSequenceManager.queueContext(player, "transition", 3, 16);
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.54f, 100, true, true));
            player.m_5661_(Component.m_237113_("Saving chunks"), false);
            player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.screenSound("archive_shutdown", player.m_217043_()), SoundSource.AMBIENT, 0.42f, 0.45f);
        } else if (roll == 10) {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", HorrorAudioVisuals.randomScreenForContext("error", player.m_217043_())));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.52f, 95, false, true));
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.MALFUNCTION.get(), SoundSource.AMBIENT, 0.42f, 0.44f);
        } else if (roll == 11) {
            // Passes a count of 1 to 3 signs to AnomalousSignEvent.
            AnomalousSignEvent.forceDieSigns(player, 1 + player.m_217043_().m_188503_(3));
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN_MESSAGE.get(), SoundSource.AMBIENT, 0.28f, 0.58f);
        } else if (roll == 12 && player.m_9236_() instanceof ServerLevel level) {
            spawnExternalMemory(level, player, ModEntities.EXTERNAL_D13_GLITCH);
            ScreenSequenceManager.queueContext(player, "chase", 2, 14);
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.50f, 80, false, true));
            player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.screenSound("archive_boot_glitch", player.m_217043_()), SoundSource.AMBIENT, 0.36f, 0.48f);
        } else if (roll == 13 && player.m_9236_() instanceof ServerLevel level) {
            spawnExternalMemory(level, player, ModEntities.EXTERNAL_ERROR_666);
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "sad_error"));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.46f, 75, false, true));
            player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.screenSound("sad_error", player.m_217043_()), SoundSource.AMBIENT, 0.34f, 0.43f);
        } else if (roll == 14 && player.m_9236_() instanceof ServerLevel level) {
            spawnExternalMemory(level, player, ModEntities.ARCHIVE_303);
            player.m_5661_(Component.m_237113_("303"), false);
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.BEING_WATCHED.get(), SoundSource.AMBIENT, 0.28f, 0.50f);
        } else if (roll == 15) {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_logo_fall"));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.52f, 90, true, true));
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.EXTERNAL_DEEP_UI_GLITCH.get(), SoundSource.AMBIENT, 0.38f, 0.62f);
        } else if (roll == 16) {
            BlockPos behind = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 6);
            player.m_9236_().m_5594_(null, behind, HorrorAudioVisuals.eventSound("old_door", player.m_217043_()), SoundSource.BLOCKS, 0.28f, 0.58f);
        } else if (roll == 17) {
            BlockPos behind = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 8);
            player.m_9236_().m_5594_(null, behind, HorrorAudioVisuals.eventSound("paranoia_steps", player.m_217043_()), SoundSource.PLAYERS, 0.28f, 0.58f);
        } else if (roll == 18) {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_old_menu"));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.34f, 75, false, true));
            player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.eventSound("wrong_overlay", player.m_217043_()), SoundSource.AMBIENT, 0.30f, 0.58f);
        } else if (roll == 19 && player.m_9236_() instanceof ServerLevel level) {
            spawnExternalMemory(level, player, ModEntities.ARCHIVE_LICK);
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_eye"));
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.ENTITY1_NEAR.get(), SoundSource.AMBIENT, 0.28f, 0.45f);
        } else if (roll == 20 && player.m_9236_() instanceof ServerLevel level) {
            spawnExternalMemory(level, player, ModEntities.NULLFACE);
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "sad_error"));
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.NULLER_ESSENCE.get(), SoundSource.AMBIENT, 0.34f, 0.42f);
        } else {
            player.m_9236_().m_5594_(null, player.m_20183_(), CreepypastaArchiveSounds.pickByHint(player.m_217043_(), "cave"), SoundSource.AMBIENT, 0.34f, 0.52f);
        }
    }

    /**
     * Shared by several rare-event rolls to place a single entity that starts out watching instead
     * of acting.
     */
    private static void spawnExternalMemory(ServerLevel level, ServerPlayer player, RegistryObject<? extends EntityType<? extends AbstractHorrorEntity>> type) {
        AbstractHorrorEntity entity = type.get().m_20615_(level);
        if (entity == null) {
            return;
        }
        // Uses a farther pair than ambient spawns, 54 and 92; if no position is found, the created
        // entity is never added and nothing plays.
        HorrorSpawnPlacement.findDistant(level, player, 54, 92).ifPresent(pos -> {
            entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_217043_().m_188501_() * 360.0f, 0.0f);
            level.m_7967_(entity);
            // The state is forced after the entity is added to the level, with 3600 as the
            // forceState duration.
            entity.forceState(HorrorBehaviorState.WATCHING, 3600);
            level.m_5594_(null, pos, ModSounds.APPEAR.get(), SoundSource.HOSTILE, 0.26f, 0.75f);
        });
    }

    private static void triggerGlitchStareEvent(ServerPlayer player) {
        // A 32% roll chooses NULLFACE over ENTITY1, and the same flag also picks the screen,
        // distortion strength and sound below.
        boolean nullface = player.m_217043_().m_188501_() < 0.32f;
        if (player.m_9236_() instanceof ServerLevel level) {
            AbstractHorrorEntity entity = (nullface ? ModEntities.NULLFACE.get() : ModEntities.ENTITY1.get()).m_20615_(level);
            if (entity != null) {
                // Once the entity is placed, m_7618_ with the EYES anchor points the player toward
                // the entity's m_146892_ position.
                HorrorSpawnPlacement.findDistant(level, player, 46, 84).ifPresent(pos -> {
                    entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_217043_().m_188501_() * 360.0f, 0.0f);
                    level.m_7967_(entity);
                    player.m_7618_(EntityAnchorArgument.Anchor.EYES, entity.m_146892_());
                });
            }
        }
        // The screen, distortion, effect and sound are sent even when no entity was spawned,
        // whether for lack of a ServerLevel, a null entity or no placement.
        SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", nullface ? "sad_error" : "entity_glitch"));
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(
                nullface ? 0.78f : 0.58f,
                85,
                false,
                true
        ));
        // Applies effect f_19597_ for 70 ticks at amplifier 1, with both flags false.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 70, 1, false, false));
        player.m_9236_().m_5594_(null, player.m_20183_(), nullface ? ModSounds.NULLER_ESSENCE.get() : ModSounds.ENTITY1_NEAR.get(), SoundSource.AMBIENT, 0.58f, 0.46f);
        // A 45% roll layers an extra archive glitch sound over the main one.
        if (player.m_217043_().m_188501_() < 0.45f) {
            player.m_9236_().m_5594_(null, player.m_20183_(), CreepypastaArchiveSounds.pickGlitch(player.m_217043_()), SoundSource.AMBIENT, 0.36f, 0.48f);
        }
    }

    /**
     * Linearly blends between the two chances by lost sanity: sanity 100 returns stableChance and
     * sanity 0 returns criticalChance. Sanity 40 with 0.1 and 0.5 gives 0.1 + 0.4 × 0.6 = 0.34.
     * Sanity outside 0–100 extrapolates past either end.
     */
    private static float rarity(int sanity, float stableChance, float criticalChance) {
        float instability = (100 - sanity) / 100.0f;
        return stableChance + (criticalChance - stableChance) * instability;
    }
}
