// Stand-in for Minecraft's MobEffectInstance (host, not served here): an effect with its
// remaining ticks and amplifier.
package net.minecraft.world.effect;

public final class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Counts one tick down; true once the effect has run out. */
    public boolean tickDown() {
        return --duration <= 0;
    }

    @Override
    public String toString() {
        return effect.id() + " " + duration + " " + amplifier;
    }
}
