// Stand-in for Minecraft's BlockState (host, not served here): a block with property values.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;
    private final Map<String, Object> values;

    public BlockState(Block block) {
        this(block, new TreeMap<>());
    }

    private BlockState(Block block, Map<String, Object> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** is(block) */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** is(tag) */
    public boolean m_204336_(TagKey tag) {
        return block.hasTag(tag);
    }

    /** isAir */
    public boolean m_60795_() {
        return block.kind() == Block.Kind.AIR;
    }

    public boolean isAir() {
        return m_60795_();
    }

    /** canBeReplaced: air, liquids and the small things placing a block would break. */
    public boolean m_247087_() {
        return switch (block.kind()) {
            case AIR, PASSABLE, WATER, LAVA -> true;
            default -> false;
        };
    }

    /** Whether it stops an entity's motion (what the MOTION_BLOCKING heightmaps count). */
    public boolean blocksMotion() {
        return block.kind() == Block.Kind.SOLID || block.kind() == Block.Kind.GLASS || block.kind() == Block.Kind.PANE;
    }

    /** Whether it blocks sight and sky light: only full blocks that are not glass. */
    public boolean blocksView() {
        return block.kind() == Block.Kind.SOLID;
    }

    /** isFaceSturdy: a full solid block offers a sturdy face on every side. */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return block.kind() == Block.Kind.SOLID || block.kind() == Block.Kind.GLASS;
    }

    public FluidState getFluidState() {
        return new FluidState(block.fluid());
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!property.values().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.name() + " to " + value + " on " + block);
        }
        Map<String, Object> changed = new TreeMap<>(values);
        changed.put(property.name(), value);
        return new BlockState(block, changed);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Object value = values.get(property.name());
        return value == null ? property.values().get(0) : property.type().cast(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    /** The id with any set properties, e.g. minecraft:oak_door[half=upper]. */
    @Override
    public String toString() {
        if (values.isEmpty()) {
            return block.id();
        }
        StringBuilder text = new StringBuilder(block.id()).append('[');
        values.forEach((name, value) -> text.append(text.charAt(text.length() - 1) == '[' ? "" : ",")
                .append(name).append('=').append(value.toString().toLowerCase(java.util.Locale.ROOT)));
        return text.append(']').toString();
    }
}
