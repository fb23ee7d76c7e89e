// Stand-in for Minecraft's DoubleBlockHalf (host, not served here): which half of a two-block
// block (a door) a state is.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    LOWER, UPPER
}
