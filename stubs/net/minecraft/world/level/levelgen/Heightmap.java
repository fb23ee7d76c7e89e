// Stand-in for Minecraft's Heightmap (host, not served here): which blocks count as the surface.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        /** Whether a block counts as surface for this heightmap. */
        public boolean counts(BlockState state) {
            return switch (this) {
                case WORLD_SURFACE -> !state.m_60795_();
                case MOTION_BLOCKING -> state.blocksMotion() || !state.getFluidState().m_192917_(net.minecraft.world.level.material.Fluids.f_76191_);
                case MOTION_BLOCKING_NO_LEAVES -> MOTION_BLOCKING.counts(state) && !(state.m_60734_() instanceof LeavesBlock);
            };
        }
    }
}
