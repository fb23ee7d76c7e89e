// Stand-in for Minecraft's MobEffect (host, not served here): an effect with its registry id.
package net.minecraft.world.effect;

public final class MobEffect {
    private final String id;

    MobEffect(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
