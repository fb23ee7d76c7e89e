/*
 * Finds a block position a chosen distance away from a player where a horror can stand.
 * findDistant tries up to 36 points on a ring around the player and tests each one. In liminal
 * levels it first tests a few heights near the player's own Y and then falls back to a heightmap
 * column. Each candidate must pass isSpawnable and be at least minDistance away. If every try
 * fails in a liminal level, a prepared arrival point behind the player's view is used instead.
 */
package com.brivavel.spectrums.events;

import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.worldgen.LiminalLevelBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class HorrorSpawnPlacement {
    private HorrorSpawnPlacement() {
    }

    public static Optional<BlockPos> findDistant(ServerLevel level, ServerPlayer player, int minDistance, int maxDistance) {
        // The range is kept at 1 or more, so the bounded draw below always gets a positive bound.
        // For example, min 56 and max 50 give a range of 1.
        int range = Math.max(1, maxDistance - minDistance);
        for (int attempt = 0; attempt < 36; attempt++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
            int distance = minDistance + player.m_217043_().m_188503_(range + 1);
            // The angle and distance become block offsets through cosine and sine, rounded to
            // whole blocks. A distance of 60 at angle 0 gives x + 60 and z + 0.
            int x = player.m_146903_() + (int) Math.round(Math.cos(angle) * distance);
            int z = player.m_146907_() + (int) Math.round(Math.sin(angle) * distance);
            Optional<BlockPos> candidate = LiminalLevels.isLiminal(level)
                    ? liminalCandidate(level, player, x, z)
                    : overworldCandidate(level, x, z);
            // The distance is checked again on the real candidate, because rounding and a changed
            // Y can bring it inside the ring. The check compares against minDistance squared.
            if (candidate.isPresent() && candidate.get().m_123331_(player.m_20183_()) >= minDistance * minDistance) {
                return candidate;
            }
        }
        if (LiminalLevels.isLiminal(level)) {
            // Fall back to a prepared arrival point behind the player's view direction.
            int distance = Math.max(minDistance, Math.min(maxDistance, minDistance + 18));
            // The look vector's x and z components are scaled by -distance to point opposite the
            // view. Y is passed as 0 and left for prepareArrival to settle.
            int x = player.m_146903_() + (int) Math.round(player.m_20154_().f_82479_ * -distance);
            int z = player.m_146907_() + (int) Math.round(player.m_20154_().f_82481_ * -distance);
            // This is empty when the level has no definition, or when the prepared point is still
            // closer than minDistance.
            return LiminalLevels.definition(level)
                    .map(definition -> LiminalLevelBuilder.prepareArrival(level, new BlockPos(x, 0, z), definition))
                    .filter(pos -> pos.m_123331_(player.m_20183_()) >= minDistance * minDistance);
        }
        return Optional.empty();
    }

    private static Optional<BlockPos> liminalCandidate(ServerLevel level, ServerPlayer player, int x, int z) {
        // The player's own height is used as the base, and six heights from two below to three
        // above are tried, lowest first.
        int baseY = player.m_146904_();
        for (int dy = -2; dy <= 3; dy++) {
            BlockPos pos = new BlockPos(x, baseY + dy, z);
            if (isSpawnable(level, pos)) {
                return Optional.of(pos);
            }
        }
        // If none of those heights fits, the column's heightmap surface is tried instead.
        return overworldCandidate(level, x, z);
    }

    private static Optional<BlockPos> overworldCandidate(ServerLevel level, int x, int z) {
        // Leaves are ignored by this heightmap type, so a point above a tree canopy is not picked.
        BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
        return isSpawnable(level, pos) ? Optional.of(pos) : Optional.empty();
    }

    private static boolean isSpawnable(ServerLevel level, BlockPos pos) {
        // The position must pass the m_46805_ check and sit more than one block above the lower
        // limit and more than three blocks below the upper limit.
        if (!level.m_46805_(pos) || pos.m_123342_() <= level.m_141937_() + 1 || pos.m_123342_() >= level.m_151558_() - 3) {
            return false;
        }
        // Needs a solid floor and two blocks of air above it.
        BlockState floor = level.m_8055_(pos.m_7495_());
        return floor.m_60783_(level, pos.m_7495_(), Direction.UP)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_();
    }
}
