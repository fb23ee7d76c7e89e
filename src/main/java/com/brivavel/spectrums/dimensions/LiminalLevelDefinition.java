/*
 * Immutable record describing one liminal level: index, display name, type label, fog RGB and
 * level key.
 */
package com.brivavel.spectrums.dimensions;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record LiminalLevelDefinition(
        int index,
        String displayName,
        String type,
        int fogRed,
        int fogGreen,
        int fogBlue,
        ResourceKey<Level> key
) {
}
