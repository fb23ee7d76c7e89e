// Stand-in for Minecraft's ParticleOptions (host, not served here): a kind of particle.
package net.minecraft.core.particles;

public class ParticleOptions {
    private final String id;

    ParticleOptions(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
