/*
 * Registers a fixed list of short and long sound events under the "spectrums" namespace through a
 * Forge DeferredRegister, then hands them out by context. Callers attach the register to the mod
 * event bus through register, and only after that can any pick method resolve a RegistryObject.
 * pickEvent, pickEntityPresence, pickEntityChase and pickLevel lower-case their text input, test
 * it for keywords in a fixed order, and pass a hint array to pickMatching. pickMatching scans ALL
 * from a random start for a registered path containing any hint, skipping long sounds, and
 * otherwise falls back to any short sound. pick and byIndex choose from the whole list, long
 * sounds included.
 */
package com.brivavel.spectrums.audio;

import com.brivavel.spectrums.Spectrums;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the archive sound events and picks one of them by entity, level, event name or hint.
 */
public final class CreepypastaArchiveSounds {
    /**
     * Hints are plain substrings tested against each registered path, so "step" also matches
     * "mob_spider_step1". The order inside an array does not change the result, because
     * pickMatching returns the first sound in its scan that matches any hint.
     */
    private static final String[] AMBIENT_HINTS = { "ambient", "cave", "weather", "rain", "thunder" };
    private static final String[] GLITCH_HINTS = { "glitch", "error", "death", "scream", "portal", "negative", "alarm", "creeper", "endermen", "ghast" };
    private static final String[] FOOTSTEP_HINTS = { "step", "grass", "stone", "wood", "gravel", "sand", "cloth", "ladder" };
    private static final String[] CHASE_HINTS = { "scream", "endermen", "ghast", "death", "hurtflesh", "irongolem", "portal", "creeper" };
    private static final String[] PRESENCE_HINTS = { "ambient", "cave", "idle", "moan", "breathe", "portal" };
    private static final String[] BREAK_HINTS = { "dig", "stone", "wood", "gravel", "glass", "cloth" };
    private static final String[] BREATH_HINTS = { "breath", "breathe", "idle", "blaze_breathe", "moan" };
    private static final String[] DOOR_HINTS = { "door", "wood_click", "click" };
    private static final String[] IMPACT_HINTS = { "explode", "fuse", "piston", "irongolem", "glass" };
    private static final String[] ANIMAL_HINTS = { "cow", "pig", "sheep", "chicken", "cat", "wolf" };
    private static final String[] HOUSE_HINTS = { "wood", "door", "step_wood", "cat" };
    private static final String[] FOREST_HINTS = { "grass", "step_grass", "ambient", "rain", "wolf" };
    private static final String[] TUNNEL_HINTS = { "stone", "cave", "irongolem", "portal", "lava" };
    private static final String[] VOID_HINTS = { "portal", "endermen", "negative", "error", "ghast" };
    /**
     * A path containing any of these words is excluded from pickMatching and pickShortFallback.
     * With the current NAMES that removes indices 49 to 52 and leaves 49 short sounds.
     */
    private static final String[] LONG_SOUND_HINTS = { "music", "newmusic", "streaming", "calm", "piano", "nuance", "hal" };
    /**
     * Archive sound names, registered as spectrums:<name>. Every hint above, and every literal
     * hint of the pick methods and the sound command's pools, is found in at least one short
     * name; the last four hold a LONG_SOUND_HINTS word, so the short pickers skip them. NAMES must
     * stay declared above ALL, which is built from it.
     */
    private static final String[] NAMES = {
        "ambient_cave1", "ambient_cave2", "ambient_weather_rain1", "ambient_weather_thunder1",
        "damage_hurtflesh1", "dig_stone1", "dig_wood1", "dig_gravel1", "dig_sand1", "dig_cloth1", "dig_glass1",
        "step_grass1", "step_stone1", "step_wood1", "step_gravel1", "step_sand1", "step_cloth1", "step_ladder1",
        "mob_zombie_idle1", "mob_skeleton_hurt1", "mob_spider_step1", "mob_creeper_hiss1", "mob_creeper_death",
        "mob_endermen_scream1", "mob_endermen_stare", "mob_endermen_portal", "mob_ghast_moan1", "mob_ghast_scream1",
        "mob_blaze_breathe1", "mob_irongolem_walk1", "mob_silverfish_say1", "mob_cow_say1", "mob_pig_say1",
        "mob_sheep_say1", "mob_chicken_say1", "mob_cat_meow1", "mob_wolf_growl1", "portal_travel",
        "random_door_open", "random_wood_click", "random_explode1", "random_fuse", "tile_piston_out",
        "liquid_lava_pop", "liquid_water_splash", "fire_crackle1", "note_bass", "glitch_error_negative1", "alarm_error1",
        "music_calm1", "newmusic_piano1", "streaming_hal1", "music_nuance1"
    };
    /**
     * This must stay declared above ALL, because registerAll runs during static initialization and
     * calls SOUNDS.register; declared below, SOUNDS would still be null at that point.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "spectrums");
    /** Spectrums-azonosítóval regisztrált régészeti soundEvent-készlet. */
    public static final List<RegistryObject<SoundEvent>> ALL = registerAll();

    private CreepypastaArchiveSounds() {
    }

    private static List<RegistryObject<SoundEvent>> registerAll() {
        List<RegistryObject<SoundEvent>> sounds = new ArrayList<>(NAMES.length);
        for (String name : NAMES) {
            // Each supplier captures its own name, and Forge builds the SoundEvent only when
            // registration fires, not here. The returned RegistryObject can be resolved only after
            // that.
            sounds.add(SOUNDS.register(name, () -> SoundEvent.m_262824_(Spectrums.id(name))));
        }
        // The copy is unmodifiable and keeps NAMES order, so ALL index i is always NAMES[i];
        // byIndex and the wrap-around scans rely on that fixed order.
        return List.copyOf(sounds);
    }

    /** A hangregiszter bekötése az eseménybuszra. */
    public static void register(IEventBus bus) {
        // Until this is called with the mod bus and registration has run, get() on any entry of
        // ALL fails, so every pick method depends on this call.
        SOUNDS.register(bus);
    }

    /** Teljes, jelenleg érvényes régészeti hangkészlet mérete. */
    public static int count() {
        // This equals NAMES.length, which is 53 with the current names, long sounds included.
        return ALL.size();
    }

    /** Kiválaszt egy véletlen skinhangot, amelyet entitás, effekt vagy világesemény játszhat le. */
    public static SoundEvent pick(RandomSource random) {
        // The choice is uniform over all 53 entries, so unlike the hint-based pickers this can
        // return one of the long music-style sounds.
        return ALL.get(random.m_188503_(ALL.size())).get();
    }

    public static SoundEvent pickAmbient(RandomSource random) {
        // AMBIENT_HINTS match only the four ambient_ names, and pickEvent and pickLevel use this
        // as their default branch.
        return pickMatching(random, AMBIENT_HINTS);
    }

    public static SoundEvent pickGlitch(RandomSource random) {
        return pickMatching(random, GLITCH_HINTS);
    }

    public static SoundEvent pickFootstep(RandomSource random) {
        return pickMatching(random, FOOTSTEP_HINTS);
    }

    public static SoundEvent pickBreak(RandomSource random) {
        return pickMatching(random, BREAK_HINTS);
    }

    public static SoundEvent pickBreath(RandomSource random) {
        return pickMatching(random, BREATH_HINTS);
    }

    public static SoundEvent pickDoor(RandomSource random) {
        return pickMatching(random, DOOR_HINTS);
    }

    public static SoundEvent pickImpact(RandomSource random) {
        return pickMatching(random, IMPACT_HINTS);
    }

    public static SoundEvent pickAnimal(RandomSource random) {
        return pickMatching(random, ANIMAL_HINTS);
    }

    /** Nevesített jelenetesemény hangját választja az eseménynévben szereplő kulcsszavak alapján. */
    public static SoundEvent pickEvent(RandomSource random, String eventName) {
        // A null name becomes "", which matches no keyword and ends at pickAmbient.
        String event = normalize(eventName);
        // Checks run in this order and the first hit wins. So "door_break" plays a door sound,
        // "nearby_step" a breath sound rather than a footstep, and "thunder" an impact even though
        // AMBIENT_HINTS also lists thunder.
        if (event.contains("door")) {
            return pickDoor(random);
        }
        if (event.contains("breath") || event.contains("near")) {
            return pickBreath(random);
        }
        if (event.contains("break") || event.contains("mine")) {
            return pickBreak(random);
        }
        if (event.contains("impact") || event.contains("thunder") || event.contains("explode")) {
            return pickImpact(random);
        }
        if (event.contains("animal") || event.contains("fake_mob")) {
            return pickAnimal(random);
        }
        if (event.contains("chase") || event.contains("hunt")) {
            // The whole event name is passed on as the entity name, so "ghost_chase" reaches the
            // ghost branch of pickEntityChase, while "chase" alone uses CHASE_HINTS.
            return pickEntityChase(random, event);
        }
        if (event.contains("screen") || event.contains("glitch") || event.contains("error")) {
            return pickGlitch(random);
        }
        if (event.contains("foot") || event.contains("step")) {
            return pickFootstep(random);
        }
        return pickAmbient(random);
    }

    /** Entitásazonosítóból következtet a legjellemzőbb archív hangstílusra. */
    public static SoundEvent pickEntityPresence(RandomSource random, String entityName) {
        String name = normalize(entityName);
        // Categories are tested in order and the first match wins, so a name containing both
        // "ghost" and "glitch" gets the ghost pool; "666" and "303" are matched as text.
        if (name.contains("ghost") || name.contains("window") || name.contains("watcher")) {
            return pickMatching(random, new String[] { "ambient", "cave", "moan", "step_wood" });
        }
        if (name.contains("glitch") || name.contains("error") || name.contains("null") || name.contains("666")) {
            return pickMatching(random, new String[] { "glitch", "error", "negative", "portal", "endermen" });
        }
        if (name.contains("skin") || name.contains("jak") || name.contains("memory") || name.contains("303")) {
            return pickMatching(random, new String[] { "step", "grass", "idle", "cave" });
        }
        if (name.contains("creeper") || name.contains("smiler")) {
            return pickMatching(random, new String[] { "creeper", "hiss", "cave", "step" });
        }
        if (name.contains("blood") || name.contains("face") || name.contains("flesh") || name.contains("lick")) {
            return pickMatching(random, new String[] { "hurtflesh", "scream", "cow", "silverfish", "step_stone" });
        }
        // Names that fit no category, including null, use PRESENCE_HINTS.
        return pickMatching(random, PRESENCE_HINTS);
    }

    /** Entitásneves üldözéshang; névkategória után is csak a belső archív fájlkészletből dolgozik. */
    public static SoundEvent pickEntityChase(RandomSource random, String entityName) {
        // This uses the same categories and order as pickEntityPresence but different pools.
        // Longer hints such as "endermen_scream" or "irongolem_walk" each match a single
        // registered name.
        String name = normalize(entityName);
        if (name.contains("ghost") || name.contains("window") || name.contains("watcher")) {
            return pickMatching(random, new String[] { "step_wood", "cave", "moan", "portal" });
        }
        if (name.contains("glitch") || name.contains("error") || name.contains("null") || name.contains("666")) {
            return pickMatching(random, new String[] { "negative", "portal", "endermen_scream", "error", "ghast_scream" });
        }
        if (name.contains("skin") || name.contains("jak") || name.contains("memory") || name.contains("303")) {
            return pickMatching(random, new String[] { "step", "endermen_stare", "endermen_scream", "cave" });
        }
        if (name.contains("creeper") || name.contains("smiler")) {
            return pickMatching(random, new String[] { "creeper", "scream", "hiss", "portal" });
        }
        if (name.contains("blood") || name.contains("face") || name.contains("flesh") || name.contains("lick")) {
            return pickMatching(random, new String[] { "hurtflesh", "scream", "irongolem_walk", "silverfish" });
        }
        return pickMatching(random, CHASE_HINTS);
    }

    /** Pálya- vagy környezettípus alapján rövid, hangulatos régészeti hangot választ. */
    public static SoundEvent pickLevel(RandomSource random, String levelType) {
        String type = normalize(levelType);
        // The first match wins, so "house_maze" uses HOUSE_HINTS. Text that matches no level
        // keyword, including null, falls through to pickAmbient.
        if (type.contains("house") || type.contains("room")) {
            return pickMatching(random, HOUSE_HINTS);
        }
        if (type.contains("forest") || type.contains("field") || type.contains("village") || type.contains("overworld")) {
            return pickMatching(random, FOREST_HINTS);
        }
        if (type.contains("void") || type.contains("abyss") || type.contains("terminal") || type.contains("transit")) {
            return pickMatching(random, VOID_HINTS);
        }
        if (type.contains("tunnel") || type.contains("industrial") || type.contains("concrete")
                || type.contains("maze") || type.contains("labyrinth")) {
            return pickMatching(random, TUNNEL_HINTS);
        }
        return pickAmbient(random);
    }

    /** Szó szerinti célhangcsoport; üres vagy hiányzó kulcsszó esetén véletlen hangot ad. */
    public static SoundEvent pickByHint(RandomSource random, String hint) {
        // Null, empty or whitespace-only hints choose from all sounds through pick, so this is the
        // one hint path that can return a long sound.
        if (hint == null || hint.isBlank()) {
            return pick(random);
        }
        // The hint is lower-cased but not trimmed. A hint found in no short path, such as "music",
        // which only long names contain, ends in pickShortFallback and returns an arbitrary short
        // sound.
        return pickMatching(random, new String[] { hint.toLowerCase(Locale.ROOT) });
    }

    /**
     * Determinisztikus kulcsból (pl. item/entity id) mindig ugyanazt a skinhangot választja.
     */
    public static SoundEvent byIndex(long index) {
        // floorMod keeps negative keys in range. With 53 sounds, index -1 gives 52 (music_nuance1)
        // and 53 gives 0 (ambient_cave1). The mapping shifts whenever NAMES is reordered or
        // resized.
        return ALL.get(Math.floorMod(index, ALL.size())).get();
    }

    private static String normalize(String value) {
        // Lower-casing with Locale.ROOT keeps keyword checks independent of the default locale,
        // and null becomes "" so callers can pass missing names.
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    /**
     * Kategóriához illeszkedő rövid, környezeti hangot keres. A LONG_SOUND_HINTS szerinti hosszú
     * skinhangok így hibás világesemény- vagy effekthangokként nem tűnnek fel.
     */
    private static SoundEvent pickMatching(RandomSource random, String[] hints) {
        // The scan starts at a random index and wraps once around ALL, returning the first short
        // sound whose path contains any hint. It is not uniform among matches: with DOOR_HINTS,
        // start 39 gives random_wood_click, while the other 52 starts all reach random_door_open.
        int start = random.m_188503_(ALL.size());
        for (int i = 0; i < ALL.size(); i++) {
            RegistryObject<SoundEvent> sound = ALL.get((start + i) % ALL.size());
            // The id's path is the registered name without the namespace, so hints are compared
            // directly with NAMES entries.
            String path = sound.getId().m_135815_();
            if (isLongSoundCandidate(path)) {
                continue;
            }
            for (String hint : hints) {
                if (path.contains(hint)) {
                    return sound.get();
                }
            }
        }
        // This is reached when every matching path is long or no path matches at all.
        return pickShortFallback(random);
    }

    private static SoundEvent pickShortFallback(RandomSource random) {
        // This repeats the wrap-around scan without hints. With the current NAMES, a start of 49
        // to 52 passes over the long sounds and wraps to index 0.
        int start = random.m_188503_(ALL.size());
        for (int i = 0; i < ALL.size(); i++) {
            RegistryObject<SoundEvent> sound = ALL.get((start + i) % ALL.size());
            if (!isLongSoundCandidate(sound.getId().m_135815_())) {
                return sound.get();
            }
        }
        // This is reached only if every name counted as long; then any sound is returned.
        return pick(random);
    }

    private static boolean isLongSoundCandidate(String path) {
        // This is a substring test, so any name that merely contains "hal" or "calm" anywhere also
        // counts as long.
        for (String hint : LONG_SOUND_HINTS) {
            if (path.contains(hint)) {
                return true;
            }
        }
        return false;
    }

}
