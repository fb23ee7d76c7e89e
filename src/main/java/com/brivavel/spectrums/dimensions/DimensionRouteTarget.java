/*
 * Holds one route result: either a present level with the overworld flag false, or an empty level
 * with the flag true, plus a screen mode and message.
 */
package com.brivavel.spectrums.dimensions;

import java.util.Optional;

public record DimensionRouteTarget(Optional<LiminalLevelDefinition> level, boolean overworld, String screenMode, String message) {
}
