/*
 * Moves players into liminal dimensions in response to Forge server events: a sleep timer, sinking
 * 14 blocks below the level's m_141937_ value, standing by portal blocks, lingering in a liminal
 * level, clicking or breaking certain blocks, and dying. Each route goes through triggerRoute,
 * which applies a per-player cooldown kept in persistent NBT, asks DimensionRouteNetwork for a
 * target and teleports with a trigger-specific sound. Per-player progress such as sleep ticks,
 * entry time, distance walked, visit counts, time alone and last warning sits in the player's
 * persistent data under the tag constants. Death and respawn share RESPAWN_ROUTES: a death may
 * flag the player, and the next respawn consumes the flag.
 */
package com.brivavel.spectrums.events;

import com.brivavel.spectrums.audio.CreepypastaArchiveSounds;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.dimensions.DimensionRouteNetwork;
import com.brivavel.spectrums.dimensions.DimensionRouteTarget;
import com.brivavel.spectrums.dimensions.DimensionRouteTrigger;
import com.brivavel.spectrums.dimensions.LevelEntityAssignments;
import com.brivavel.spectrums.dimensions.LiminalLevelDefinition;
import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.ClientModePacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.sanity.SanityManager;
import com.brivavel.spectrums.transitions.HorrorTeleportation;

import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DimensionRouteEventManager {
    /**
     * Game time of the last successful route, read by triggerRoute for every cooldown check.
     */
    private static final String LAST_ROUTE_TAG = "SpectrumsLastRoute";
    /**
     * Game time of the last long-stay warning, used to keep those warnings at least 7000 ticks
     * apart.
     */
    private static final String LAST_WARNING_TAG = "SpectrumsLastRouteWarning";
    private static final String SLEEP_TICKS_TAG = "SpectrumsSleepTicks";
    private static final String SLEEP_COUNT_TAG = "SpectrumsSleepCount";
    /**
     * Identifier of the liminal dimension the stats below belong to; a different current id resets
     * them.
     */
    private static final String CURRENT_DIMENSION_TAG = "SpectrumsCurrentRouteDimension";
    private static final String ENTRY_TIME_TAG = "SpectrumsDimensionEntryTime";
    private static final String DISTANCE_TAG = "SpectrumsDimensionDistance";
    private static final String LAST_X_TAG = "SpectrumsRouteLastX";
    private static final String LAST_Z_TAG = "SpectrumsRouteLastZ";
    private static final String ALONE_TICKS_TAG = "SpectrumsAloneTicks";
    /**
     * Prefix for per-level visit counters, completed with the definition's index.
     */
    private static final String VISITS_PREFIX = "SpectrumsLevelVisits_";
    /**
     * UUIDs flagged at death for a route on respawn; remove in onRespawn returns true only for
     * flagged players, so each flag is used at most once.
     */
    private static final Set<UUID> RESPAWN_ROUTES = ConcurrentHashMap.newKeySet();

    private DimensionRouteEventManager() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Works only at the END phase, for ServerPlayer instances whose level has f_46443_ false.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        // Sleep, void and portal routes run in every dimension, before any liminal checks.
        handleSleepRoute(player);
        handleVoidRoute(player);
        // Portal scanning reads 36 block states, so it runs only when f_19797_ is a multiple of
        // 40.
        if (player.f_19797_ % 40 == 0) {
            handlePortalProximity(player);
        }

        // The liminal checks below run only when the current level has a LiminalLevelDefinition;
        // the stats update runs every tick, the rest at their own multiples of f_19797_.
        Optional<LiminalLevelDefinition> definition = LiminalLevels.definition(player.m_9236_());
        definition.ifPresent(current -> {
            updateLiminalStats(player, current);
            if (player.f_19797_ % 1200 == 0) {
                handleLongStayRoute(player, current);
            }
            if (player.f_19797_ % 2000 == 0) {
                handleLiminalAtmosphere(player, current);
            }
            if (player.f_19797_ % 7000 == 0) {
                handleLiminalLevelEvent(player, current);
            }
        });

        // Random routes happen only outside liminal levels, on multiples of 19200 with a 1% roll,
        // and with a 24000-tick cooldown.
        if (definition.isEmpty() && player.f_19797_ % 19200 == 0 && player.m_217043_().m_188501_() < 0.010F) {
            triggerRoute(player, DimensionRouteTrigger.RANDOM_EVENT, 24000);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        BlockState state = event.getLevel().m_8055_(event.getPos());
        // Clicking a portal block routes at once, with no frame check, unlike proximity scanning.
        if (isWhitePortalBlock(state)) {
            triggerRoute(player, DimensionRouteTrigger.WHITE_PORTAL, 900);
        } else if (isBlackPortalBlock(state)) {
            triggerRoute(player, DimensionRouteTrigger.BLACK_PORTAL, 900);
        } else if (isStructureRouteBlock(state) && (LiminalLevels.isLiminal(player.m_9236_()) || player.m_217043_().m_188501_() < 0.12F)) {
            triggerRoute(player, DimensionRouteTrigger.STRUCTURE, 9600);
        }
    }

    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || player.m_9236_().f_46443_) {
            return;
        }

        BlockState state = event.getState();
        if (!isStructureRouteBlock(state)) {
            return;
        }

        // Breaking a listed block is ten times likelier to route inside a liminal level (12%) than
        // outside (1.2%).
        float chance = LiminalLevels.isLiminal(player.m_9236_()) ? 0.12F : 0.012F;
        if (player.m_217043_().m_188501_() < chance) {
            triggerRoute(player, DimensionRouteTrigger.BREAK_BLOCK, 1500);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        boolean liminal = LiminalLevels.isLiminal(player.m_9236_());
        int sanity = SanityManager.getSanity(player);
        // Chance chosen in order: 34% in any liminal level, otherwise 18% below sanity 20, 5.5%
        // below 45, and never at 45 or more.
        float chance = liminal ? 0.34F : sanity < 20 ? 0.18F : sanity < 45 ? 0.055F : 0.0F;
        if (player.m_217043_().m_188501_() < chance) {
            RESPAWN_ROUTES.add(player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !RESPAWN_ROUTES.remove(player.m_20148_())) {
            return;
        }

        // The route is handed to f_8924_.execute instead of running inside the event; cooldown 0
        // skips the cooldown check, so only a missing target stops it.
        player.f_8924_.execute(() -> triggerRoute(player, DimensionRouteTrigger.DEATH, 0));
    }

    private static void handleSleepRoute(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Any tick without m_5803_ resets the counter, so the check below needs an unbroken
        // stretch.
        if (!player.m_5803_()) {
            data.m_128405_(SLEEP_TICKS_TAG, 0);
            return;
        }

        int sleepTicks = data.m_128451_(SLEEP_TICKS_TAG) + 1;
        data.m_128405_(SLEEP_TICKS_TAG, sleepTicks);
        // Exact equality makes the roll happen once per stretch, on its 65th tick, not on every
        // later tick.
        if (sleepTicks != 65) {
            return;
        }

        int sleeps = data.m_128451_(SLEEP_COUNT_TAG) + 1;
        data.m_128405_(SLEEP_COUNT_TAG, sleeps);
        int sanity = SanityManager.getSanity(player);
        // Example outside liminal levels with sanity 50 on the fifth counted sleep: 0.035 plus 5 ×
        // 0.008 = 0.075; the bonus stops growing at 0.08 from the tenth sleep on.
        float chance = LiminalLevels.isLiminal(player.m_9236_()) ? 0.22F : sanity < 45 ? 0.14F : 0.035F;
        chance += Math.min(0.08F, sleeps * 0.008F);
        if (player.m_217043_().m_188501_() < chance) {
            triggerRoute(player, DimensionRouteTrigger.SLEEP, 6000);
        } else if (sanity < 70) {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "corrupted_loading"));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.25F, 55, false, true));
        }
    }

    private static void handleVoidRoute(ServerPlayer player) {
        // Runs every tick while the player stays below the threshold; the 800-tick cooldown in
        // triggerRoute keeps it from re-routing on each of them.
        if (player.m_20186_() > player.m_9236_().m_141937_() - 14) {
            return;
        }

        triggerRoute(player, DimensionRouteTrigger.VOID, 800);
    }

    private static void updateLiminalStats(ServerPlayer player, LiminalLevelDefinition definition) {
        CompoundTag data = player.getPersistentData();
        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        // Entering a liminal dimension other than the stored one restarts entry time, distance and
        // last position and counts one more visit to that level.
        if (!dimension.equals(data.m_128461_(CURRENT_DIMENSION_TAG))) {
            data.m_128359_(CURRENT_DIMENSION_TAG, dimension);
            data.m_128356_(ENTRY_TIME_TAG, player.m_9236_().m_46467_());
            data.m_128347_(DISTANCE_TAG, 0.0D);
            data.m_128347_(LAST_X_TAG, player.m_20185_());
            data.m_128347_(LAST_Z_TAG, player.m_20189_());
            data.m_128405_(VISITS_PREFIX + definition.index(), data.m_128451_(VISITS_PREFIX + definition.index()) + 1);
            // Levels with no visible exit get the black vignette on entry; others get black
            // static.
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", DimensionRouteNetwork.hasNoVisibleExit(definition.index()) ? "black_vignette" : "black_static"));
        }

        // Distance is summed from horizontal moves sampled every 20 ticks; a move of 3 on X and 4
        // on Z adds 5.
        if (player.f_19797_ % 20 == 0) {
            double lastX = data.m_128459_(LAST_X_TAG);
            double lastZ = data.m_128459_(LAST_Z_TAG);
            double dx = player.m_20185_() - lastX;
            double dz = player.m_20189_() - lastZ;
            data.m_128347_(DISTANCE_TAG, data.m_128459_(DISTANCE_TAG) + Math.sqrt(dx * dx + dz * dz));
            data.m_128347_(LAST_X_TAG, player.m_20185_());
            data.m_128347_(LAST_Z_TAG, player.m_20189_());
        }

        // The count includes the player itself, so one means alone
        int nearbyPlayers = player.m_284548_().m_6443_(ServerPlayer.class, player.m_20191_().m_82400_(96.0D), other -> !other.m_5833_()).size();
        // Grows by one per tick while nobody else is in the box, and drops back to 0 as soon as
        // another player whose m_5833_ is false comes within range.
        data.m_128405_(ALONE_TICKS_TAG, nearbyPlayers <= 1 ? data.m_128451_(ALONE_TICKS_TAG) + 1 : 0);
    }

    private static void handleLongStayRoute(ServerPlayer player, LiminalLevelDefinition definition) {
        CompoundTag data = player.getPersistentData();
        // Ticks spent since entering this dimension, as recorded by updateLiminalStats.
        long levelTicks = player.m_9236_().m_46467_() - data.m_128454_(ENTRY_TIME_TAG);
        double distance = data.m_128459_(DISTANCE_TAG);
        int visits = data.m_128451_(VISITS_PREFIX + definition.index());
        int alone = data.m_128451_(ALONE_TICKS_TAG);
        boolean sealed = DimensionRouteNetwork.hasNoVisibleExit(definition.index());
        boolean bridge = DimensionRouteNetwork.isBridgeLevel(definition.index());
        long lastWarning = data.m_128454_(LAST_WARNING_TAG);
        boolean pressureTime = player.m_9236_().m_46467_() - lastWarning > 7000L;
        // A warning needs 7000 ticks since the last one and any one pressure sign: over 8400 ticks
        // in the level, over 1200 blocks walked, more than three visits or over 8400 ticks alone.
        if (pressureTime && (levelTicks > 8400L || distance > 1200.0D || visits > 3 || alone > 8400)) {
            data.m_128356_(LAST_WARNING_TAG, player.m_9236_().m_46467_());
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", sealed ? "black_vignette" : "no_signal"));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(sealed ? 0.36F : 0.24F, 70, false, true));
            player.m_9236_().m_5594_(null, player.m_20183_(), sealed ? ModSounds.NOISES_SCREEN.get() : ModSounds.LIMINAL_DIMENSION_RANDOM_SOUND1.get(), SoundSource.AMBIENT, 0.25F, 0.55F);
        }

        float chance = 0.0F;
        // Only one base chance applies, bridge before sealed before the general case; a bridge
        // level under 5200 ticks still falls through to the later tests.
        if (bridge && levelTicks > 5200L) {
            chance += 0.16F;
        } else if (sealed && levelTicks > 14800L) {
            chance += 0.09F;
        } else if (levelTicks > 18400L) {
            chance += 0.045F;
        }
        // Example for a level that is neither bridge nor sealed, after 20000 ticks and 2000 blocks
        // walked: 0.045 + 0.035 = 0.08. The largest total is 0.16 + 0.035 + 0.025 + 0.025 = 0.245.
        if (distance > 1800.0D) {
            chance += 0.035F;
        }
        if (visits > 4) {
            chance += 0.025F;
        }
        if (alone > 15600) {
            chance += 0.025F;
        }
        // With no condition met the roll is skipped, so no route is attempted.
        if (chance > 0.0F && player.m_217043_().m_188501_() < chance) {
            triggerRoute(player, DimensionRouteTrigger.STAY_TOO_LONG, 12400);
        }
    }

    private static void handleLiminalAtmosphere(ServerPlayer player, LiminalLevelDefinition definition) {
        BlockPos origin = player.m_20183_();
        // Each offset subtracts about half the bound passed to m_188503_, spreading the sound
        // around the player instead of at the player's feet.
        BlockPos soundPos = origin.m_7918_(player.m_217043_().m_188503_(49) - 24, player.m_217043_().m_188503_(7) - 2, player.m_217043_().m_188503_(49) - 24);
        // Ten outcomes; 7 and 8 apply only to matching level types, and otherwise they and 9 fall
        // back to a level-typed sound.
        int roll = player.m_217043_().m_188503_(10);
        SoundEvent sound;
        if (roll == 0) {
            sound = CreepypastaArchiveSounds.pickFootstep(player.m_217043_());
        } else if (roll == 1) {
            sound = CreepypastaArchiveSounds.pickBreak(player.m_217043_());
        } else if (roll == 2) {
            sound = CreepypastaArchiveSounds.pickEntityPresence(player.m_217043_(), LevelEntityAssignments.primaryInhabitant(definition.index()).getId().m_135815_());
        } else if (roll == 3) {
            sound = CreepypastaArchiveSounds.pickEvent(player.m_217043_(), "door_knock");
        } else if (roll == 4) {
            sound = CreepypastaArchiveSounds.pickEvent(player.m_217043_(), "breath_near");
        } else if (roll == 5) {
            sound = CreepypastaArchiveSounds.pickEvent(player.m_217043_(), "distant_impact");
        } else if (roll == 6) {
            sound = CreepypastaArchiveSounds.pickEvent(player.m_217043_(), "fake_mob");
        } else if (roll == 7 && (definition.type().contains("flood") || definition.type().contains("tunnel"))) {
            sound = CreepypastaArchiveSounds.pickByHint(player.m_217043_(), "liquid");
        } else if (roll == 8 && definition.type().contains("house")) {
            sound = CreepypastaArchiveSounds.pickByHint(player.m_217043_(), "note");
        } else {
            sound = CreepypastaArchiveSounds.pickLevel(player.m_217043_(), definition.type());
        }
        player.m_9236_().m_5594_(null, soundPos, sound, SoundSource.AMBIENT, 0.12F + player.m_217043_().m_188501_() * 0.12F, 0.48F + player.m_217043_().m_188501_() * 0.20F);

        // Maze and labyrinth levels queue screen sequences more often, 24% against 14%, with one
        // or two screens each time.
        float screenChance = definition.type().contains("maze") || definition.type().contains("labyrinth") ? 0.24F : 0.14F;
        if (player.m_217043_().m_188501_() < screenChance) {
            int count = player.m_217043_().m_188499_() ? 1 : 2;
            ScreenSequenceManager.queueContext(player, "level", count, 16);
        }
    }

    private static void handleLiminalLevelEvent(ServerPlayer player, LiminalLevelDefinition definition) {
        // Seven outcomes; roll 0 also needs a ServerLevel, and when it lacks one it falls through
        // to the final else branch with roll 6.
        int roll = player.m_217043_().m_188503_(7);
        if (roll == 0 && player.m_9236_() instanceof ServerLevel level) {
            // The last argument is 82 plus a draw with bound 50, passed on to
            // spawnAssignedInhabitant.
            LevelInhabitantManager.spawnAssignedInhabitant(level, player, definition, 82 + player.m_217043_().m_188503_(50));
        } else if (roll == 1) {
            AnomalousSignEvent.forceDieSigns(player, 1);
            player.m_9236_().m_5594_(null, player.m_20183_(), CreepypastaArchiveSounds.pickByHint(player.m_217043_(), "wood"), SoundSource.AMBIENT, 0.20F, 0.55F);
        } else if (roll == 2) {
            ScreenSequenceManager.queueContext(player, player.m_217043_().m_188499_() ? "error" : "stare", 3, 18);
        } else if (roll == 3) {
            // Fake "left the game" notice shown only to this player
            player.m_5661_(Component.m_237113_(player.m_36316_().getName() + " left the game"), false);
            player.m_9236_().m_5594_(null, player.m_20183_(), CreepypastaArchiveSounds.pickGlitch(player.m_217043_()), SoundSource.AMBIENT, 0.26F, 0.50F);
        } else if (roll == 4) {
            // The presence sound is placed on the player's own height, shifted horizontally by
            // about 32 blocks at most.
            BlockPos far = player.m_20183_().m_7918_(player.m_217043_().m_188503_(65) - 32, 0, player.m_217043_().m_188503_(65) - 32);
            player.m_9236_().m_5594_(null, far, CreepypastaArchiveSounds.pickEntityPresence(player.m_217043_(), LevelEntityAssignments.primaryInhabitant(definition.index()).getId().m_135815_()), SoundSource.AMBIENT, 0.20F, 0.45F);
        } else if (roll == 5) {
            // This roll calls triggerRoute directly, with a shorter cooldown (10400) than the
            // long-stay check's 12400.
            triggerRoute(player, DimensionRouteTrigger.STAY_TOO_LONG, 10400);
        } else {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", DimensionRouteNetwork.hasNoVisibleExit(definition.index()) ? "black_vignette" : "no_signal"));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.22F, 55, false, true));
            player.m_9236_().m_5594_(null, player.m_20183_(), CreepypastaArchiveSounds.pickLevel(player.m_217043_(), definition.type()), SoundSource.AMBIENT, 0.22F, 0.50F);
        }
    }

    private static void handlePortalProximity(ServerPlayer player) {
        DimensionRouteTrigger trigger = findNearbyPortal(player);
        if (trigger != null) {
            triggerRoute(player, trigger, 900);
        }
    }

    /**
     * Scans the 36 positions from one below to two above the player's block in a 3-wide box,
     * returning at the first match; at each position white is tested before black, so mixed
     * portals resolve by iteration order.
     */
    private static DimensionRouteTrigger findNearbyPortal(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos center = player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-1, -1, -1), center.m_7918_(1, 2, 1))) {
            BlockState state = level.m_8055_(pos);
            if (isWhitePortalBlock(state) && hasPortalFrame(level, pos, true)) {
                return DimensionRouteTrigger.WHITE_PORTAL;
            }
            if (isBlackPortalBlock(state) && hasPortalFrame(level, pos, false)) {
                return DimensionRouteTrigger.BLACK_PORTAL;
            }
        }
        return null;
    }

    private static boolean hasPortalFrame(ServerLevel level, BlockPos pos, boolean white) {
        // In liminal levels any portal block counts on its own; elsewhere it needs a frame.
        if (LiminalLevels.isLiminal(level)) {
            return true;
        }

        // Counts the six neighbours that belong to the frame set for that colour; at least two are
        // needed.
        int frameBlocks = 0;
        for (Direction direction : Direction.values()) {
            BlockState state = level.m_8055_(pos.m_121945_(direction));
            if (white && (state.m_60713_(Blocks.f_50041_) || state.m_60713_(Blocks.f_50333_) || state.m_60713_(Blocks.f_50472_) || state.m_60713_(Blocks.f_50453_))) {
                frameBlocks++;
            }
            if (!white && (state.m_60713_(Blocks.f_50109_) || state.m_60713_(Blocks.f_50505_) || state.m_60713_(Blocks.f_50723_) || state.m_60713_(Blocks.f_50080_))) {
                frameBlocks++;
            }
        }
        return frameBlocks >= 2;
    }

    private static boolean triggerRoute(ServerPlayer player, DimensionRouteTrigger trigger, int cooldownTicks) {
        long now = player.m_9236_().m_46467_();
        long last = player.getPersistentData().m_128454_(LAST_ROUTE_TAG);
        // Cooldown 0 skips the check. Otherwise, with last at 9500 and now at 10000, a 900
        // cooldown gives 500 < 900 and returns false.
        if (cooldownTicks > 0 && now - last < cooldownTicks) {
            return false;
        }

        // Seeded from game time, the player's UUID bits and the trigger, so the same player and
        // trigger in the same tick always give the same target choice.
        Random random = new Random(now ^ player.m_20148_().getLeastSignificantBits() ^ trigger.ordinal() * 73939133L);
        Optional<DimensionRouteTarget> target = DimensionRouteNetwork.routeForTrigger(player, trigger, random);
        if (target.isEmpty()) {
            return false;
        }

        // Cooldown time is saved only once a target exists, so a failed lookup does not block
        // later triggers.
        player.getPersistentData().m_128356_(LAST_ROUTE_TAG, now);
        // The sound plays at the starting position before the teleport moves the player.
        player.m_9236_().m_5594_(null, player.m_20183_(), transitionSound(trigger), SoundSource.AMBIENT, 0.45F, 0.50F);
        return HorrorTeleportation.teleportToTarget(player, target.get(), true);
    }

    private static SoundEvent transitionSound(DimensionRouteTrigger trigger) {
        // A switch expression over the enum must cover every constant, so a new
        // DimensionRouteTrigger needs a case here before the code compiles.
        return switch (trigger) {
            case WHITE_PORTAL -> ModSounds.RANDOM_AMBIENT_BIOME_AND_DIMENSION1.get();
            case BLACK_PORTAL -> ModSounds.EXTERNAL_BLACK_ALARM.get();
            case STAY_TOO_LONG, RANDOM_EVENT -> ModSounds.NOISES_SCREEN.get();
            case SLEEP -> ModSounds.EXTERNAL_GLITCH_NEGATIVE2.get();
            case DEATH -> ModSounds.EXTERNAL_GLITCH_NEGATIVE.get();
            case BREAK_BLOCK, STRUCTURE -> ModSounds.LIMINAL_DIMENSION_RANDOM_SOUND1.get();
            case ENTITY, VOID -> ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION.get();
        };
    }

    private static boolean isWhitePortalBlock(BlockState state) {
        return state.m_60713_(Blocks.f_50147_) || state.m_60713_(Blocks.f_50303_);
    }

    private static boolean isBlackPortalBlock(BlockState state) {
        return state.m_60713_(Blocks.f_50215_) || state.m_60713_(Blocks.f_50371_);
    }

    /**
     * Both portal colours and eight more block types; onRightClickBlock and onBreakBlock use it to
     * decide whether a structure or break route can roll.
     */
    private static boolean isStructureRouteBlock(BlockState state) {
        return isWhitePortalBlock(state)
                || isBlackPortalBlock(state)
                || state.m_60713_(Blocks.f_50723_)
                || state.m_60713_(Blocks.f_50109_)
                || state.m_60713_(Blocks.f_50041_)
                || state.m_60713_(Blocks.f_50505_)
                || state.m_60713_(Blocks.f_50224_)
                || state.m_60713_(Blocks.f_50225_)
                || state.m_60713_(Blocks.f_152594_)
                || state.m_60713_(Blocks.f_50706_);
    }
}
