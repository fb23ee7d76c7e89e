/*
 * Groups the mod's sound events into fixed, unmodifiable lists: one master list of every entry and
 * five themed lists whose entries all also appear in the master list. Callers either draw a random
 * entry from a chosen list through pick, or ask byGlobalRotation for the sound of the current
 * 200-tick slot of game time. The rotation can also hand a slot to CreepypastaArchiveSounds, so
 * that class and ModSounds supply all the data this class reads.
 */
package com.brivavel.spectrums.audio;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;

public final class SoundLibrary {
    /**
     * Master list of 55 suppliers in alphabetical order; byGlobalRotation indexes into it by
     * position, so reordering or inserting entries changes which sound each slot plays.
     */
    public static final List<Supplier<SoundEvent>> ALL = List.of(
        ModSounds.APPEAR,
        ModSounds.BEING_WATCHED,
        ModSounds.BLOODCLAW_ESSENCE,
        ModSounds.BREATHING_ENTITY1,
        ModSounds.CHASE_1,
        ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN,
        ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN_MESSAGE,
        ModSounds.DISSAPEAR,
        ModSounds.ENTITIES_CHASE,
        ModSounds.ENTITY1_ESSENCE,
        ModSounds.ENTITY1_NEAR,
        ModSounds.EXTERNAL_BLACK_ALARM,
        ModSounds.EXTERNAL_DEEP_UI_GLITCH,
        ModSounds.EXTERNAL_GLITCH_NEGATIVE,
        ModSounds.EXTERNAL_GLITCH_NEGATIVE2,
        ModSounds.EXTERNAL_OLD_CAVE11,
        ModSounds.EXTERNAL_OLD_CAVE13,
        ModSounds.EXTERNAL_OLD_PORTAL,
        ModSounds.FACEBENT_CHASE1,
        ModSounds.FACEBENT_STEPS,
        ModSounds.GHASTS_WATCHING,
        ModSounds.GLITCH_NEAR_ENTITIES,
        ModSounds.GLITCH_SCREEN1,
        ModSounds.HELLO,
        ModSounds.I_CAN_SEE_YOU,
        ModSounds.JUMPSCARE_SOUND1,
        ModSounds.JUMPSCARE_SOUND2,
        ModSounds.LIMINAL_DIMENSION_RANDOM_SOUND1,
        ModSounds.MALFUNCTION,
        ModSounds.NOISE_1_RANDOM,
        ModSounds.NOISES_SCREEN,
        ModSounds.NULLER_ESSENCE,
        ModSounds.NULLER_HURT,
        ModSounds.NULLER_NEAR,
        ModSounds.NULLER_STEPS,
        ModSounds.RANDOM_AMBIENT_BIOME_AND_DIMENSION1,
        ModSounds.RANDOM_AMBIENT_BIOME_AND_DIMENSION2,
        ModSounds.RANDOM_MUSIC1,
        ModSounds.SCREEN_GLITCH2,
        ModSounds.SKIN_FOR_CREEPYPASTAS_ESSENCES,
        ModSounds.SKINS_FOR_CREEPYPASTAS_NOISES_NEAR,
        ModSounds.SKINWALKER_ESSENCE,
        ModSounds.SKINWALKER_HE_SAW_YOU,
        ModSounds.SKINWALKER_STEPS,
        ModSounds.SPECTRUM1_ESSENCE,
        ModSounds.SPECTRUM1_LIVINGSOUND,
        ModSounds.SPECTRUM1_WATCHING,
        ModSounds.STEPS,
        ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
        ModSounds.THE_WATCHER_HURT,
        ModSounds.THE_WATCHER_KNOWS_WHERE_YOU_ARE,
        ModSounds.THE_WATCHER_NEAR,
        ModSounds.THE_WATCHER_STEPS,
        ModSounds.THEMANFROMTHEWINDOW_WATCHING,
        ModSounds.UMBRITH_ESSENCE
    );

    /**
     * Themed subset of ALL; several sounds, such as APPEAR, belong to ALL only and to no themed
     * list.
     */
    public static final List<Supplier<SoundEvent>> SUBTLE = List.of(
        ModSounds.STEPS,
        ModSounds.THE_WATCHER_STEPS,
        ModSounds.FACEBENT_STEPS,
        ModSounds.SKINWALKER_STEPS,
        ModSounds.BREATHING_ENTITY1,
        ModSounds.ENTITY1_NEAR,
        ModSounds.RANDOM_AMBIENT_BIOME_AND_DIMENSION1,
        ModSounds.RANDOM_AMBIENT_BIOME_AND_DIMENSION2
    );

    public static final List<Supplier<SoundEvent>> SCREEN = List.of(
        ModSounds.GLITCH_SCREEN1,
        ModSounds.SCREEN_GLITCH2,
        ModSounds.NOISES_SCREEN,
        ModSounds.NOISE_1_RANDOM,
        ModSounds.MALFUNCTION,
        ModSounds.EXTERNAL_BLACK_ALARM,
        ModSounds.EXTERNAL_DEEP_UI_GLITCH,
        ModSounds.EXTERNAL_GLITCH_NEGATIVE,
        ModSounds.EXTERNAL_GLITCH_NEGATIVE2
    );

    public static final List<Supplier<SoundEvent>> ENTITY = List.of(
        ModSounds.SPECTRUM1_ESSENCE,
        ModSounds.SPECTRUM1_LIVINGSOUND,
        ModSounds.SPECTRUM1_WATCHING,
        ModSounds.THE_WATCHER_NEAR,
        ModSounds.THE_WATCHER_KNOWS_WHERE_YOU_ARE,
        ModSounds.THE_WATCHER_HURT,
        ModSounds.NULLER_ESSENCE,
        ModSounds.NULLER_NEAR,
        ModSounds.NULLER_HURT,
        ModSounds.BLOODCLAW_ESSENCE,
        ModSounds.SKINWALKER_ESSENCE,
        ModSounds.SKINWALKER_HE_SAW_YOU,
        ModSounds.SKIN_FOR_CREEPYPASTAS_ESSENCES,
        ModSounds.UMBRITH_ESSENCE,
        ModSounds.GHASTS_WATCHING,
        ModSounds.THEMANFROMTHEWINDOW_WATCHING
    );

    public static final List<Supplier<SoundEvent>> ATTACK = List.of(
        ModSounds.CHASE_1,
        ModSounds.ENTITIES_CHASE,
        ModSounds.FACEBENT_CHASE1,
        ModSounds.JUMPSCARE_SOUND1,
        ModSounds.JUMPSCARE_SOUND2,
        ModSounds.GLITCH_NEAR_ENTITIES
    );

    public static final List<Supplier<SoundEvent>> VOICE = List.of(
        ModSounds.HELLO,
        ModSounds.I_CAN_SEE_YOU,
        ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN,
        ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN_MESSAGE,
        ModSounds.SKINS_FOR_CREEPYPASTAS_NOISES_NEAR
    );

    private SoundLibrary() {
    }

    /**
     * Chooses an index from the list size using the given random source and only then calls the
     * chosen supplier, so only the picked sound event is resolved.
     */
    public static SoundEvent pick(List<Supplier<SoundEvent>> sounds, RandomSource random) {
        return sounds.get(random.m_188503_(sounds.size())).get();
    }

    public static SoundEvent byGlobalRotation(long gameTime) {
        // Every sixth 200-tick slot goes to the archive when it has entries: gameTime 1200 gives
        // slot 6, floorMod 0, so the archive receives index 6, while gameTime 1000 gives slot 5
        // and falls through to ALL.
        if (CreepypastaArchiveSounds.count() > 0 && Math.floorMod(gameTime / 200L, 6) == 0) {
            // The raw slot number, not a value reduced by the archive's size, is passed on, so
            // later slots send larger numbers such as 12 or 18.
            return CreepypastaArchiveSounds.byIndex(gameTime / 200L);
        }
        // floorMod keeps negative times in range. Division truncates toward zero, so gameTime -100
        // is slot 0 and -300 is slot -1, which is index 54.
        return ALL.get(Math.floorMod(gameTime / 200L, ALL.size())).get();
    }

    /**
     * Compares against ModSounds.SOUND_COUNT, so adding or removing an ALL entry changes this
     * result.
     */
    public static boolean coversAllRegisteredSounds() {
        // True only when both hold, so a full ALL list still reports false while the archive has
        // no entries.
        return ALL.size() == ModSounds.SOUND_COUNT && CreepypastaArchiveSounds.count() > 0;
    }
}
