// Stand-in for Minecraft's FluidState (host, not served here): the fluid in a block.
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    /** is(fluid) */
    public boolean m_192917_(Fluid other) {
        return fluid == other;
    }
}
