// Stand-in for Minecraft's BlockEntity (host, not served here): data kept at one block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    private int changes;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public BlockState getBlockState() {
        return state;
    }

    /** setChanged: marks the data as changed, to be saved */
    public void m_6596_() {
        changes++;
    }

    public boolean isChanged() {
        return changes > 0;
    }

    /** What the console's block line shows of the data; nothing by default. */
    public String describe() {
        return "";
    }
}
