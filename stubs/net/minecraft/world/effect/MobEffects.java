// Stand-in for Minecraft's MobEffects (host, not served here). Where the mod uses both the SRG
// and the plain name, the two fields hold the same effect.
package net.minecraft.world.effect;

public final class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = new MobEffect("minecraft:speed");
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = new MobEffect("minecraft:slowness");
    public static final MobEffect MOVEMENT_SLOWDOWN = f_19597_;
    /** CONFUSION */
    public static final MobEffect f_19604_ = new MobEffect("minecraft:nausea");
    public static final MobEffect CONFUSION = f_19604_;
    /** GLOWING */
    public static final MobEffect f_19619_ = new MobEffect("minecraft:glowing");
    /** DARKNESS */
    public static final MobEffect f_216964_ = new MobEffect("minecraft:darkness");
    public static final MobEffect DARKNESS = f_216964_;

    private MobEffects() {
    }
}
