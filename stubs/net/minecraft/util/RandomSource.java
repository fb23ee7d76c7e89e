// Stand-in for Minecraft's RandomSource (host, not served here), backed by java.util.Random.
// Sources made without a seed draw their seed from one host-wide generator, so a run started
// with the same host seed (seedHost) repeats.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private static final Random HOST_SEEDS = new Random();
    private final Random random;

    private RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public static void seedHost(long seed) {
        synchronized (HOST_SEEDS) {
            HOST_SEEDS.setSeed(seed);
        }
    }

    public static RandomSource create() {
        synchronized (HOST_SEEDS) {
            return new RandomSource(HOST_SEEDS.nextLong());
        }
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }

    /** nextFloat */
    public float m_188501_() {
        return random.nextFloat();
    }

    /** nextInt(bound) */
    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    /** nextBoolean */
    public boolean m_188499_() {
        return random.nextBoolean();
    }

    /** nextDouble */
    public double m_188500_() {
        return random.nextDouble();
    }

    public long nextLong() {
        return random.nextLong();
    }
}
