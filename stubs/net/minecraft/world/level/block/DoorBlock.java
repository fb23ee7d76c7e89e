// Stand-in for Minecraft's DoorBlock (host, not served here): two halves, each its own state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {
    /** HALF */
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = new EnumProperty<>("half", DoubleBlockHalf.class);

    public DoorBlock(String id) {
        super(id, Kind.PANE);
    }
}
