/*
 * Nine named behavior states, from IDLE to LURKING, with no data.
 */
package com.brivavel.spectrums.entities;

public enum HorrorBehaviorState {
    IDLE,
    WATCHING,
    HIDDEN,
    FOLLOWING,
    STALKING,
    AGGRESSIVE,
    DIMENSION_TRANSFER,
    DISAPPEARING,
    LURKING
}
