/*
 * Moves a server player between the overworld and the liminal levels, with an optional horror
 * transition. Every public entry point seeds a java.util.Random from the game time and bits of the
 * player's UUID, and passes it through the route lookup, level choice, arrival offset, chat line
 * and sound pick, so one player in one tick gets one outcome. Entering a level first stores the
 * player's overworld position and facing in persistent data. Returning to the overworld reads that
 * point back, checks it and nearby heights for safety, and falls back to a heightmap spot near the
 * player. Transition effects, packets and sounds are all applied before changeDimension, so they
 * play at the departure point.
 */
package com.brivavel.spectrums.transitions;

import com.brivavel.spectrums.audio.HorrorAudioVisuals;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.dimensions.DimensionRouteNetwork;
import com.brivavel.spectrums.dimensions.DimensionRouteTarget;
import com.brivavel.spectrums.dimensions.LiminalLevelDefinition;
import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.ClientModePacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.sanity.SanityManager;
import com.brivavel.spectrums.worldgen.LiminalLevelBuilder;

import java.util.Optional;
import java.util.Random;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public final class HorrorTeleportation {
    /**
     * Persistent-data keys for the return point; the boolean flag is what marks the coordinates as
     * valid, since a missing boolean key reads as false.
     */
    private static final String RETURN_X_TAG = "SpectrumsReturnX";
    private static final String RETURN_Y_TAG = "SpectrumsReturnY";
    private static final String RETURN_Z_TAG = "SpectrumsReturnZ";
    private static final String RETURN_YAW_TAG = "SpectrumsReturnYaw";
    private static final String RETURN_PITCH_TAG = "SpectrumsReturnPitch";
    private static final String HAS_RETURN_TAG = "SpectrumsHasReturnPoint";

    private HorrorTeleportation() {
    }

    /**
     * Returns false on the client; on the server a route from the network wins, otherwise a level
     * is picked from the player's sanity.
     */
    public static boolean teleportByHorrorEntity(AbstractHorrorEntity source, ServerPlayer player) {
        if (source.level().isClientSide) {
            return false;
        }
        Random random = new Random(source.level().getGameTime() ^ player.getUUID().getLeastSignificantBits());

        // orElseGet keeps the random level pick, and its draws from random, to the case where no
        // route matched.
        return DimensionRouteNetwork.routeForEntity(source, player, random)
                .map(target -> teleportToTarget(player, target, true))
                .orElseGet(() -> teleportToLevel(player, LiminalLevels.randomForSanity(random, SanityManager.getSanity(player)), random, true));
    }

    public static boolean teleportToLevel(ServerPlayer player, LiminalLevelDefinition definition, boolean horrorTransition) {
        Random random = new Random(player.level().getGameTime() ^ player.getUUID().getMostSignificantBits());
        return teleportToLevel(player, definition, random, horrorTransition);
    }

    /**
     * The target index is clamped to 0..75, for example index 74 with offset +5 gives 75, and
     * index 0 with offset -1 gives 0, which equals the current index and returns false; false is
     * also returned outside a liminal level or when no level has that index.
     */
    public static boolean teleportLevelOffset(ServerPlayer player, int offset, boolean horrorTransition) {
        Optional<LiminalLevelDefinition> current = LiminalLevels.definition(player.level());
        if (current.isEmpty()) {
            return false;
        }
        int targetIndex = Math.max(0, Math.min(75, current.get().index() + offset));
        if (targetIndex == current.get().index()) {
            return false;
        }
        return LiminalLevels.byIndex(targetIndex)
                .map(definition -> teleportToLevel(player, definition, horrorTransition))
                .orElse(false);
    }

    public static boolean teleportToTarget(ServerPlayer player, DimensionRouteTarget target, boolean horrorTransition) {
        // A null message is replaced so its hashCode can be mixed into the seed without a
        // NullPointerException.
        String seedText = target.message() == null ? "" : target.message();
        Random random = new Random(player.level().getGameTime() ^ player.getUUID().getMostSignificantBits() ^ seedText.hashCode());
        // An overworld target wins over any level the target also carries.
        if (target.overworld()) {
            return teleportToOverworld(player, random, horrorTransition, target.screenMode(), target.message());
        }
        return target.level()
                .map(definition -> teleportToLevel(player, definition, random, horrorTransition, target.screenMode(), target.message()))
                .orElse(false);
    }

    /**
     * Default path: black_static screen mode and a random chat line.
     */
    private static boolean teleportToLevel(ServerPlayer player, LiminalLevelDefinition definition, Random random, boolean horrorTransition) {
        return teleportToLevel(player, definition, random, horrorTransition, "black_static", randomChat(random));
    }

    private static boolean teleportToLevel(
            ServerPlayer player,
            LiminalLevelDefinition definition,
            Random random,
            boolean horrorTransition,
            String screenMode,
            String message
    ) {
        ServerLevel targetLevel = player.server.getLevel(definition.key());
        // An unloaded or unknown level returns false before any return point, effect or sanity
        // change is applied.
        if (targetLevel == null) {
            return false;
        }

        // Must run before changeDimension, while player.level() is still the departure level.
        rememberReturnPoint(player);
        if (horrorTransition) {
            applyTransitionEffects(player, random, screenMode, message);
        }

        // nextInt(65) - 32 spreads X and Z by -32..32 blocks around the player's current position;
        // Y is passed as 0.
        BlockPos near = new BlockPos(player.getBlockX() + random.nextInt(65) - 32, 0, player.getBlockZ() + random.nextInt(65) - 32);
        BlockPos arrival = LiminalLevelBuilder.prepareArrival(targetLevel, near, definition);
        // Adding 0.5 centres the player on the arrival block.
        Vec3 target = new Vec3(arrival.getX() + 0.5D, arrival.getY(), arrival.getZ() + 0.5D);
        // FixedTeleporter keeps the player's current yaw and pitch.
        player.changeDimension(targetLevel, new FixedTeleporter(target, player.getYRot(), player.getXRot()));
        if (horrorTransition) {
            SanityManager.add(player, -8);
        }
        return true;
    }

    private static boolean teleportToOverworld(ServerPlayer player, Random random, boolean horrorTransition, String screenMode, String message) {
        ServerLevel targetLevel = player.server.overworld();

        if (horrorTransition) {
            applyTransitionEffects(player, random, screenMode, message);
        }

        // No return point is written here, so the stored point stays for later returns.
        ReturnPoint remembered = readReturnPoint(player, targetLevel, random);
        player.changeDimension(targetLevel, new FixedTeleporter(remembered.position(), remembered.yaw(), remembered.pitch()));
        if (horrorTransition) {
            SanityManager.add(player, -2);
        }
        return true;
    }

    /**
     * Records only from the overworld, so hopping between liminal levels keeps the original
     * overworld point.
     */
    private static void rememberReturnPoint(ServerPlayer player) {
        if (LiminalLevels.isLiminal(player.level()) || !player.level().dimension().equals(Level.OVERWORLD)) {
            return;
        }
        player.getPersistentData().putBoolean(HAS_RETURN_TAG, true);
        player.getPersistentData().putDouble(RETURN_X_TAG, player.getX());
        player.getPersistentData().putDouble(RETURN_Y_TAG, player.getY());
        player.getPersistentData().putDouble(RETURN_Z_TAG, player.getZ());
        player.getPersistentData().putFloat(RETURN_YAW_TAG, player.getYRot());
        player.getPersistentData().putFloat(RETURN_PITCH_TAG, player.getXRot());
    }

    private static ReturnPoint readReturnPoint(ServerPlayer player, ServerLevel targetLevel, Random random) {
        if (player.getPersistentData().getBoolean(HAS_RETURN_TAG)) {
            Vec3 remembered = new Vec3(
                    player.getPersistentData().getDouble(RETURN_X_TAG),
                    player.getPersistentData().getDouble(RETURN_Y_TAG),
                    player.getPersistentData().getDouble(RETURN_Z_TAG)
            );
            // containing floors each coordinate to the enclosing block.
            BlockPos pos = BlockPos.containing(remembered);
            if (isSafeReturn(targetLevel, pos)) {
                return new ReturnPoint(remembered, player.getPersistentData().getFloat(RETURN_YAW_TAG), player.getPersistentData().getFloat(RETURN_PITCH_TAG));
            }
            // Scans from 2 blocks below to 6 above and takes the first safe height, keeping the
            // stored X and Z and the block's Y.
            for (int y = -2; y <= 6; y++) {
                BlockPos shifted = pos.above(y);
                if (isSafeReturn(targetLevel, shifted)) {
                    return new ReturnPoint(new Vec3(remembered.x, shifted.getY(), remembered.z), player.getPersistentData().getFloat(RETURN_YAW_TAG), player.getPersistentData().getFloat(RETURN_PITCH_TAG));
                }
            }
        }
        // The fallback uses the player's current X and Z, still those of the departure level,
        // spread by -16..16, and takes the heightmap top ignoring leaves.
        BlockPos base = targetLevel.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(player.getBlockX() + random.nextInt(33) - 16, 0, player.getBlockZ() + random.nextInt(33) - 16)
        );
        // Y is the heightmap Y plus one, but never below min build height + 8.
        Vec3 target = new Vec3(base.getX() + 0.5D, Math.max(targetLevel.getMinBuildHeight() + 8, base.getY() + 1.0D), base.getZ() + 0.5D);
        return new ReturnPoint(target, player.getYRot(), player.getXRot());
    }

    /**
     * A position is safe when it is inside the world border, at least 8 above min build height and
     * at most 4 below max, with two air blocks over a non-air floor.
     */
    private static boolean isSafeReturn(ServerLevel level, BlockPos pos) {
        if (!level.getWorldBorder().isWithinBounds(pos) || pos.getY() < level.getMinBuildHeight() + 8 || pos.getY() > level.getMaxBuildHeight() - 4) {
            return false;
        }
        // Loads the chunk so the block-state checks below read real blocks.
        level.getChunk(pos);
        return level.getBlockState(pos).isAir()
                && level.getBlockState(pos.above()).isAir()
                && !level.getBlockState(pos.below()).isAir();
    }

    private static void applyTransitionEffects(ServerPlayer player, Random random, String screenMode, String message) {
        // Durations are in ticks: 9 s nausea, 11 s darkness, 6 s Slowness II; both false flags
        // make the effects non-ambient with hidden particles.
        player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 180, 0, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 220, 0, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 120, 1, false, false));
        // A null or blank screen mode falls back to black_static, and a null or blank message to a
        // random line.
        SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", screenMode == null || screenMode.isBlank() ? "black_static" : screenMode));
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.85F, 180, true, true));
        player.displayClientMessage(Component.literal(message == null || message.isBlank() ? randomChat(random) : message), false);
        player.level().playSound(null, player.blockPosition(), ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION.get(), SoundSource.AMBIENT, 0.85F, 0.75F);
        // The route sound pitch is 0.44 plus up to 0.16, so it ranges 0.44..0.60.
        player.level().playSound(null, player.blockPosition(), routeSoundFor(screenMode, random), SoundSource.AMBIENT, 0.56F, 0.44F + random.nextFloat() * 0.16F);
    }

    /**
     * The Forge-style RandomSource is seeded from random.nextLong(), which advances the shared
     * Random.
     */
    private static SoundEvent routeSoundFor(String screenMode, Random random) {
        return HorrorAudioVisuals.screenSound(screenMode, RandomSource.create(random.nextLong()));
    }

    /**
     * Picks one of five fixed lines with equal chance.
     */
    private static String randomChat(Random random) {
        String[] messages = new String[]{"hello", "i see you", "behind you", "why are you here", "don't turn around"};
        return messages[random.nextInt(messages.length)];
    }

    /**
     * Ignores the default portal info and places the entity at the fixed target with zero velocity
     * and the given facing.
     */
    private record FixedTeleporter(Vec3 target, float yaw, float pitch) implements ITeleporter {
        @Override
        public PortalInfo getPortalInfo(Entity entity, ServerLevel destWorld, Function<ServerLevel, PortalInfo> defaultPortalInfo) {
            return new PortalInfo(target, Vec3.ZERO, yaw, pitch);
        }
    }

    /**
     * Position and facing used for an overworld return.
     */
    private record ReturnPoint(Vec3 position, float yaw, float pitch) {
    }
}
