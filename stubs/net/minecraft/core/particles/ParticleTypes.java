// Stand-in for Minecraft's ParticleTypes (host, not served here).
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** soul-like smoke left where a ghost fades */
    public static final ParticleOptions f_123755_ = new ParticleOptions("minecraft:soul");
    /** the burst of a vanish or a sign's appearance */
    public static final ParticleOptions f_123762_ = new ParticleOptions("minecraft:portal");

    private ParticleTypes() {
    }
}
