// Stand-in for Minecraft's Block (host, not served here): an id and the few plain qualities the
// host needs: air, whether it stops motion and is solid to stand on, whether it may be replaced
// by placing another block, the fluid it holds, its tags, and whether it carries a block entity.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class Block {
    private final String id;
    private final Kind kind;
    private final Set<TagKey> tags;
    private final BlockState defaultState;

    public Block(String id, Kind kind, TagKey... tags) {
        this.id = id;
        this.kind = kind;
        this.tags = Set.of(tags);
        this.defaultState = createDefaultState();
    }

    protected BlockState createDefaultState() {
        return new BlockState(this);
    }

    public String id() {
        return id;
    }

    public Kind kind() {
        return kind;
    }

    public boolean hasTag(TagKey tag) {
        return tags.contains(tag);
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    /** The block entity this block carries, or null for none. */
    public BlockEntity newBlockEntity() {
        return null;
    }

    public Fluid fluid() {
        return kind == Kind.WATER ? Fluids.f_76193_ : kind == Kind.LAVA ? Fluids.f_76195_ : Fluids.f_76191_;
    }

    @Override
    public String toString() {
        return id;
    }

    /**
     * AIR: nothing. SOLID: a full block to stand on that hides the sky. GLASS: a full block to
     * stand on that lets light through. PANE: stops motion but is no full face (panes, doors,
     * fences). PASSABLE: stops no motion and may be built over (plants, torches, fire). OPEN: stops
     * no motion but stays (signs, cobweb). WATER and LAVA: liquids.
     */
    public enum Kind {
        AIR, SOLID, GLASS, PANE, PASSABLE, OPEN, WATER, LAVA
    }
}
