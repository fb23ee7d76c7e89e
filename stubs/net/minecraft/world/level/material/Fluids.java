// Stand-in for Minecraft's Fluids (host, not served here).
package net.minecraft.world.level.material;

public final class Fluids {
    /** EMPTY */
    public static final Fluid f_76191_ = new Fluid("minecraft:empty");
    /** FLOWING_WATER */
    public static final Fluid f_76192_ = new Fluid("minecraft:flowing_water");
    /** WATER */
    public static final Fluid f_76193_ = new Fluid("minecraft:water");
    /** LAVA */
    public static final Fluid f_76195_ = new Fluid("minecraft:lava");

    private Fluids() {
    }
}
