/*
 * Chooses screen-effect names and matching sounds from entity names, context words and event
 * names. Screen names are plain strings produced by screenForEntity, randomScreenForContext and
 * screenForEvent. Every name those methods can return has an explicit case in screenSound, so
 * pairing a chosen screen with screenSound never reaches its default branch. eventSound resolves
 * event names either to fixed registry sounds or through the archive sound pickers. Each entry
 * point lowercases its input with Locale.ROOT and treats null as an empty string.
 */
package com.brivavel.spectrums.audio;

import java.util.Locale;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;

public final class HorrorAudioVisuals {
    /**
     * Pools shared by the pickers below; several names, such as external_cracks and external_vhs,
     * sit in more than one pool, so one screen can come from several contexts.
     */
    private static final String[] STARE_SCREENS = {
            "archive_eye", "distant_eyes", "black_dots", "void_face", "iseeyou", "external_vhs", "black_void"
    };
    private static final String[] CHASE_SCREENS = {
            "stalker_chase", "entity_glitch", "black_pixels", "archive_boot_glitch", "external_void", "external_cracks", "external_swirl"
    };
    private static final String[] ERROR_SCREENS = {
            "archive_face_error", "sad_error", "error_static", "computer_error", "computer_crash_external", "false_error", "archive_old_menu", "external_scan"
    };
    private static final String[] LEVEL_SCREENS = {
            "blue_corridor", "route_lost", "moss_lurk", "external_cracks", "external_scan", "external_vhs", "black_void", "no_signal"
    };
    private static final String[] TRANSITION_SCREENS = {
            "void_pull", "corrupted_loading", "archive_shutdown", "archive_logo_fall", "black_tunnel", "external_swirl", "external_void", "computer_crash_external"
    };

    private HorrorAudioVisuals() {
    }

    /**
     * A null mode becomes "" and reaches the default branch. Names are matched whole after
     * lowercasing, so "Black_Void" resolves like "black_void" while "black void" falls to the
     * default.
     */
    public static SoundEvent screenSound(String mode, RandomSource random) {
        // Locale.ROOT keeps lowercasing independent of the default locale, so a key containing I,
        // such as "ISEEYOU", still matches under a Turkish locale.
        String normalized = mode == null ? "" : mode.toLowerCase(Locale.ROOT);
        return switch (normalized) {
            case "archive_boot_glitch", "entity_glitch", "void_pull", "black_pixels", "black_static", "stalker_chase", "black_dots", "void_face", "error_static", "external_void", "external_cracks", "black_void", "iseeyou" ->
                    CreepypastaArchiveSounds.pickGlitch(random);
            case "corrupted_loading", "archive_shutdown", "no_signal" -> ModSounds.NOISES_SCREEN.get();
            case "archive_face_error", "sad_error", "old_error", "crash" -> ModSounds.MALFUNCTION.get();
            case "computer_crash_external", "false_error", "computer_error" -> ModSounds.MALFUNCTION.get();
            case "archive_old_menu", "archive_logo_fall" -> ModSounds.EXTERNAL_DEEP_UI_GLITCH.get();
            case "archive_eye", "distant_eyes", "blackout", "nightmare" -> ModSounds.BEING_WATCHED.get();
            case "moss_lurk", "route_lost", "black_tunnel", "blue_corridor" -> ModSounds.GLITCH_NEAR_ENTITIES.get();
            case "alpha_glitch", "scan", "static", "vhs", "external_scan", "external_vhs", "external_swirl" ->
                    random.m_188499_() ? ModSounds.GLITCH_SCREEN1.get() : ModSounds.SCREEN_GLITCH2.get();
            default -> random.m_188499_() ? ModSounds.GLITCH_SCREEN1.get() : ModSounds.SCREEN_GLITCH2.get();
        };
    }

    /**
     * The aggressive flag overrides the name. Otherwise the name tests run in a fixed order and
     * the first hit picks the pool: "glitch_watcher" contains "glitch" and takes ERROR_SCREENS
     * before the watcher test is reached, and "skinface" takes the skin list before the face test.
     * A null or unmatched name falls back to STARE_SCREENS.
     */
    public static String screenForEntity(String entityName, boolean aggressive, RandomSource random) {
        String normalized = entityName == null ? "" : entityName.toLowerCase(Locale.ROOT);
        if (aggressive) {
            return pick(random, CHASE_SCREENS);
        }
        if (normalized.contains("null") || normalized.contains("error") || normalized.contains("glitch") || normalized.contains("666")) {
            return pick(random, ERROR_SCREENS);
        }
        if (normalized.contains("watcher") || normalized.contains("window") || normalized.contains("spectrum")) {
            return pick(random, STARE_SCREENS);
        }
        if (normalized.contains("skin") || normalized.contains("jak") || normalized.contains("303") || normalized.contains("memory")) {
            // These inline arrays are built anew on each call that reaches them.
            return pick(random, new String[]{"distant_eyes", "archive_eye", "external_vhs", "black_dots", "void_face"});
        }
        if (normalized.contains("face") || normalized.contains("blood") || normalized.contains("husk")) {
            return pick(random, new String[]{"external_cracks", "black_pixels", "black_dots", "entity_glitch"});
        }
        return pick(random, STARE_SCREENS);
    }

    /**
     * Unlike screenForEntity, this compares the whole context string, so "chase_player" does not
     * match "chase" and falls to the mixed default pool.
     */
    public static String randomScreenForContext(String context, RandomSource random) {
        String normalized = context == null ? "" : context.toLowerCase(Locale.ROOT);
        return switch (normalized) {
            case "stare", "watching", "eyes" -> pick(random, STARE_SCREENS);
            case "chase", "hunt", "aggressive" -> pick(random, CHASE_SCREENS);
            case "error", "computer", "null" -> pick(random, ERROR_SCREENS);
            case "level", "maze", "ambient" -> pick(random, LEVEL_SCREENS);
            case "transition", "transfer", "route" -> pick(random, TRANSITION_SCREENS);
            default -> pick(random, new String[]{"archive_eye", "entity_glitch", "external_cracks", "error_static", "black_dots"});
        };
    }

    /**
     * Each case resolves to a SoundEvent at once, through get() or a picker, so this needs the
     * sound registry already populated.
     */
    public static SoundEvent eventSound(String eventName, RandomSource random) {
        String normalized = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
        return switch (normalized) {
            case "archive_whisper", "whisper" -> ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN.get();
            case "die_sign", "die_sign_burst", "hello_sign" -> ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN_MESSAGE.get();
            case "stare_lock", "forced_gaze", "black_eye_blink", "eyes" -> ModSounds.BEING_WATCHED.get();
            case "tiny_error", "face_error", "null_pull" -> ModSounds.MALFUNCTION.get();
            case "wrong_overlay", "old_menu_error", "logo_fall", "external_scan", "external_vhs", "external_swirl" -> ModSounds.EXTERNAL_DEEP_UI_GLITCH.get();
            case "corrupted_loading", "archive_shutdown", "no_signal" -> ModSounds.NOISES_SCREEN.get();
            case "boot_glitch", "short_glitch", "distortion", "static" -> CreepypastaArchiveSounds.pickGlitch(random);
            case "archive_footsteps", "paranoia_steps", "footsteps" -> CreepypastaArchiveSounds.pickFootstep(random);
            case "archive_cave" -> CreepypastaArchiveSounds.pickByHint(random, "cave");
            case "old_door", "door_knock" -> CreepypastaArchiveSounds.pickDoor(random);
            case "break_noise", "block_break" -> CreepypastaArchiveSounds.pickBreak(random);
            case "breath_near", "close_breath" -> CreepypastaArchiveSounds.pickBreath(random);
            case "fake_mob", "animal_memory" -> CreepypastaArchiveSounds.pickAnimal(random);
            case "impact", "distant_impact" -> CreepypastaArchiveSounds.pickImpact(random);
            case "archive_scream" -> CreepypastaArchiveSounds.pickByHint(random, "scream");
            case "archive_calm" -> CreepypastaArchiveSounds.pickLevel(random, "false_overworld");
            case "deep_chase", "archive_hunt", "stalker_chase" -> CreepypastaArchiveSounds.pickEntityChase(random, "global_chase");
            // Any other name, including "" from a null input, goes to pickEvent as the lowercased
            // text.
            default -> CreepypastaArchiveSounds.pickEvent(random, normalized);
        };
    }

    /**
     * Takes no random source, so the same event always gives the same screen. Several events share
     * one screen; for example, "tiny_error" and "null_pull" both give "sad_error". Anything
     * unlisted gives "black_static", which screenSound sends to pickGlitch.
     */
    public static String screenForEvent(String eventName) {
        String normalized = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
        return switch (normalized) {
            case "stare_lock", "forced_gaze", "black_eye_blink", "archive_whisper" -> "archive_eye";
            case "old_menu_error", "wrong_overlay", "archive_303" -> "archive_old_menu";
            case "archive_shutdown" -> "archive_shutdown";
            case "logo_fall" -> "archive_logo_fall";
            case "boot_glitch", "short_glitch", "archive_hunt", "deep_chase" -> "archive_boot_glitch";
            case "tiny_error", "null_pull" -> "sad_error";
            case "face_error", "archive_scream", "die_sign_burst" -> "archive_face_error";
            case "route_forward", "archive_cave" -> "blue_corridor";
            case "old_door", "paranoia_steps", "redstone_trail", "hello_sign" -> "scan";
            case "black_dots" -> "black_dots";
            case "void_face" -> "void_face";
            case "error_static" -> "error_static";
            case "external_cracks" -> "external_cracks";
            case "external_void" -> "external_void";
            case "external_scan" -> "external_scan";
            case "external_swirl" -> "external_swirl";
            case "external_vhs" -> "external_vhs";
            case "computer_crash_external" -> "computer_crash_external";
            case "black_void" -> "black_void";
            case "iseeyou" -> "iseeyou";
            default -> "black_static";
        };
    }

    /**
     * Returns the element at the index random.m_188503_ produces for the array length; every
     * caller passes a non-empty array.
     */
    private static String pick(RandomSource random, String[] values) {
        return values[random.m_188503_(values.length)];
    }
}
