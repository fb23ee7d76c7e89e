// Stand-in for Minecraft's Attribute (host, not served here): a named value with a default.
package net.minecraft.world.entity.ai.attributes;

public final class Attribute {
    private final String id;
    private final double defaultValue;

    Attribute(String id, double defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return id;
    }
}
