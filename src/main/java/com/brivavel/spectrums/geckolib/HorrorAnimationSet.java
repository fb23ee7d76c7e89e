package com.brivavel.spectrums.geckolib;

/**
 * Animation names for a horror entity.
 *
 * A null or blank name falls back to the idle animation, and a missing idle name falls back to "idle".
 */
public record HorrorAnimationSet(
        String idle,
        String walk,
        String attack,
        String stare,
        String vanish
) {
    /**
     * Never returns null or blank, so the other getters can always fall back to it.
     */
    public String safeIdle() {
        return idle == null || idle.isBlank() ? "idle" : idle;
    }

    /**
     * Walk is chosen only while moving and when it is set; otherwise the idle fallback is used.
     */
    public String movement(boolean moving) {
        return moving && walk != null && !walk.isBlank() ? walk : safeIdle();
    }

    public String stareOrIdle() {
        return stare == null || stare.isBlank() ? safeIdle() : stare;
    }

    public String vanishOrIdle() {
        return vanish == null || vanish.isBlank() ? safeIdle() : vanish;
    }
}
