// Stand-in for Minecraft's ChestBlock (host, not served here): carries a chest block entity.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

public class ChestBlock extends Block {
    public ChestBlock(String id) {
        super(id, Kind.PANE);
    }

    @Override
    public BlockEntity newBlockEntity() {
        return new ChestBlockEntity();
    }
}
