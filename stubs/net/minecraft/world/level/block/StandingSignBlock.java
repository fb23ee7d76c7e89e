// Stand-in for Minecraft's StandingSignBlock (host, not served here): a sign on the ground,
// turned in sixteenths, carrying a sign block entity.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StandingSignBlock extends Block {
    /** ROTATION */
    public static final IntegerProperty f_56987_ = new IntegerProperty("rotation", 0, 15);

    public StandingSignBlock(String id) {
        super(id, Kind.OPEN);
    }

    @Override
    public BlockEntity newBlockEntity() {
        return new SignBlockEntity();
    }
}
