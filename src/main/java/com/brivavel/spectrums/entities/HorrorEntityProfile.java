/*
 * Immutable bundle of one horror entity's tuning: role, stalk and pursue speeds, hearing range,
 * spawn sanity threshold, despawn distance and two behavior flags.
 */
package com.brivavel.spectrums.entities;

public record HorrorEntityProfile(HorrorRole role,
                                  double stalkSpeed,
                                  double pursueSpeed,
                                  double hearingRange,
                                  int minSanityToSpawn,
                                  int despawnDistance,
                                  boolean canTeleportPlayers,
                                  boolean lightSensitive) {
}
