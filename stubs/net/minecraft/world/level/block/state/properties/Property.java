// Stand-in for Minecraft's block state Property (host, not served here): a name and its allowed
// values, the first being the default.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;

    public Property(String name, Class<T> type, List<T> values) {
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
    }

    public String name() {
        return name;
    }

    public Class<T> type() {
        return type;
    }

    public List<T> values() {
        return values;
    }
}
