/*
 * Maps a liminal level definition to an ambient sound and an event sound, using substring checks
 * on the level's type text plus a special case for index 40. Both methods test keyword groups in a
 * fixed order and return the first match, so a type containing words from several groups takes the
 * earliest group. The two methods use different orders. They return registry suppliers rather than
 * sounds, so the caller resolves the sound when it needs it.
 */
package com.brivavel.spectrums.audio;

import com.brivavel.spectrums.dimensions.LiminalLevelDefinition;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public final class DimensionAudioProfiles {
    private DimensionAudioProfiles() {
    }

    /**
     * Example: type "flooded fields" hits the water group before the fields group and yields
     * LIMINAL_DIMENSION_RANDOM_SOUND1, while eventFor checks fields first and yields STEPS for the
     * same level. Matching is case-sensitive, so "Flooded" does not match "flooded".
     */
    public static Supplier<SoundEvent> ambientFor(LiminalLevelDefinition level) {
        String type = level.type();

        if (type.contains("the heaven")) {
            return ModSounds.EXTERNAL_OLD_CAVE11;
        }
        if (type.contains("flooded") || type.contains("tunnels") || type.contains("pipes") || type.contains("reservoir")) {
            return ModSounds.LIMINAL_DIMENSION_RANDOM_SOUND1;
        }
        if (type.contains("dead forests") || type.contains("fields") || type.contains("dirt level")) {
            return ModSounds.RANDOM_AMBIENT_BIOME_AND_DIMENSION1;
        }
        // Index 40 lands here whatever its type, unless an earlier group has already matched its
        // text.
        if (type.contains("void") || type.contains("abyss") || type.contains("netherrack") || level.index() == 40) {
            return ModSounds.NOISE_1_RANDOM;
        }
        if (type.contains("houses") || type.contains("hospital") || type.contains("school")) {
            return ModSounds.RANDOM_AMBIENT_BIOME_AND_DIMENSION2;
        }
        if (type.contains("industrial") || type.contains("concrete") || type.contains("warehouse") || type.contains("moss labyrinth")) {
            return ModSounds.GLITCH_SCREEN1;
        }
        if (type.contains("false overworld")) {
            return ModSounds.BEING_WATCHED;
        }
        return ModSounds.BEING_WATCHED;
    }

    public static Supplier<SoundEvent> eventFor(LiminalLevelDefinition level) {
        String type = level.type();

        if (type.contains("the heaven")) {
            return ModSounds.EXTERNAL_OLD_PORTAL;
        }
        if (type.contains("fields") || type.contains("dead forests") || type.contains("false overworld") || type.contains("dirt level")) {
            return ModSounds.STEPS;
        }
        if (type.contains("houses") || type.contains("school") || type.contains("hospital")) {
            return ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN;
        }
        if (type.contains("flooded") || type.contains("tunnels") || type.contains("pipes") || type.contains("reservoir")) {
            return ModSounds.LIMINAL_DIMENSION_RANDOM_SOUND1;
        }
        if (type.contains("industrial") || type.contains("concrete") || type.contains("warehouse") || type.contains("moss labyrinth")) {
            return ModSounds.GLITCH_SCREEN1;
        }
        // Netherrack is tested before the void group here, so a type naming both netherrack and
        // void gets BLOODCLAW_ESSENCE, whereas ambientFor puts both in one group.
        if (type.contains("netherrack")) {
            return ModSounds.BLOODCLAW_ESSENCE;
        }
        if (type.contains("void") || type.contains("abyss") || level.index() == 40) {
            return ModSounds.NOISES_SCREEN;
        }
        return ModSounds.MALFUNCTION;
    }
}
