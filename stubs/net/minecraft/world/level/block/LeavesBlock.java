// Stand-in for Minecraft's LeavesBlock (host, not served here).
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
    public LeavesBlock(String id) {
        super(id, Kind.SOLID);
    }
}
