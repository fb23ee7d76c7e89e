// Stand-in for Minecraft's WorldBorder (host, not served here): a square around the origin.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private final double halfSize = 29_999_984.0D;

    public boolean isWithinBounds(BlockPos pos) {
        return Math.abs(pos.getX() + 0.5D) < halfSize && Math.abs(pos.getZ() + 0.5D) < halfSize;
    }
}
