// Stand-in for Minecraft's TorchBlock (host, not served here); wall and redstone torches are
// torches too.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock(String id) {
        super(id, Kind.PASSABLE);
    }
}
