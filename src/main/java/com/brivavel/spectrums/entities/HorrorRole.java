/*
 * Five role categories; every HorrorEntityProfile carries one as its first value.
 */
package com.brivavel.spectrums.entities;

public enum HorrorRole {
    OBSERVER,
    IMITATOR,
    STALKER,
    STATIC_PREDATOR,
    FORBIDDEN_EVENT
}
