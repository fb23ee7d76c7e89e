// Stand-in for Minecraft's math helpers (host, not served here).
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** clamp(int) */
    public static int m_14045_(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** clamp(float) */
    public static float m_14036_(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** sin */
    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

    /** ceil */
    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }
}
