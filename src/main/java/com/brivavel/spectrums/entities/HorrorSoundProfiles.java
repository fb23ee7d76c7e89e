/*
 * Chooses the eight-slot sound set for an entity type from the path string of its registry key.
 * forEntity looks the key up, reduces it to that path, and then runs a fixed chain of tests. Exact
 * names come first and broad substring tests after, and the first match returns. Any path that
 * matches nothing gets a generic fallback set. Every branch builds a fresh HorrorSoundProfile
 * through the private profile helper, so calls share no state, and every set here uses the same
 * transfer and vanish sounds.
 */
package com.brivavel.spectrums.entities;

import com.brivavel.spectrums.audio.ModSounds;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public final class HorrorSoundProfiles {
    /**
     * Private, so the class is reached only through its static method and is never instantiated.
     */
    private HorrorSoundProfiles() {
    }

    // Matches on the registry path; order matters since later checks use substring matching
    public static HorrorSoundProfile forEntity(EntityType<?> entityType) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entityType);
        // With no key the path is empty, so no test below matches and the fallback set at the end
        // is returned.
        String path = key == null ? "" : key.m_135815_();

        // This is a substring test placed first, so any path containing entity1, such as entity1
        // or entity1_stalker, takes this set before any other rule is checked.
        if (path.contains("entity1")) {
            // Arguments follow the record's component order: far ambience, observation, stalking,
            // footsteps, chase, transfer, hit response, vanish.
            return profile(
                    ModSounds.ENTITY1_ESSENCE,
                    ModSounds.BEING_WATCHED,
                    ModSounds.ENTITY1_NEAR,
                    ModSounds.BREATHING_ENTITY1,
                    ModSounds.CHASE_1,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.MALFUNCTION,
                    ModSounds.DISSAPEAR
            );
        }

        // The plain and stalker glitch names share one set; external_glitch_chase is not equal to
        // either, so it falls through to its own rule next.
        if (path.equals("external_glitch") || path.equals("external_glitch_stalker")) {
            return profile(
                    ModSounds.EXTERNAL_OLD_CAVE13,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.EXTERNAL_GLITCH_NEGATIVE,
                    ModSounds.STEPS,
                    ModSounds.EXTERNAL_OLD_PORTAL,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.MALFUNCTION,
                    ModSounds.DISSAPEAR
            );
        }

        if (path.equals("external_glitch_chase")) {
            // This matches the glitch set above except in the first two slots: far ambience
            // becomes the near-glitch sound, and the negative glitch fills both observation and
            // stalking.
            return profile(
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.EXTERNAL_GLITCH_NEGATIVE,
                    ModSounds.EXTERNAL_GLITCH_NEGATIVE,
                    ModSounds.STEPS,
                    ModSounds.EXTERNAL_OLD_PORTAL,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.MALFUNCTION,
                    ModSounds.DISSAPEAR
            );
        }

        // errorman and its chase variant differ only in the chase slot, which is the portal sound
        // here and MALFUNCTION in the variant.
        if (path.equals("external_errorman")) {
            return profile(
                    ModSounds.EXTERNAL_OLD_CAVE11,
                    ModSounds.MALFUNCTION,
                    ModSounds.EXTERNAL_GLITCH_NEGATIVE2,
                    ModSounds.NULLER_STEPS,
                    ModSounds.EXTERNAL_OLD_PORTAL,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.NULLER_HURT,
                    ModSounds.DISSAPEAR
            );
        }

        if (path.equals("external_errorman_chase")) {
            return profile(
                    ModSounds.EXTERNAL_OLD_CAVE11,
                    ModSounds.MALFUNCTION,
                    ModSounds.EXTERNAL_GLITCH_NEGATIVE2,
                    ModSounds.NULLER_STEPS,
                    ModSounds.MALFUNCTION,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.NULLER_HURT,
                    ModSounds.DISSAPEAR
            );
        }

        // These exact names must stay above the substring rules. Otherwise external_ghost_window
        // would be caught by the window test and external_ghost_echo by the echo test, and both
        // would get other sets.
        if (path.equals("external_ghost") || path.equals("external_ghost_window") || path.equals("external_ghost_echo")) {
            return profile(
                    ModSounds.EXTERNAL_OLD_CAVE11,
                    ModSounds.BEING_WATCHED,
                    ModSounds.EXTERNAL_OLD_CAVE13,
                    ModSounds.STEPS,
                    ModSounds.I_CAN_SEE_YOU,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.THE_WATCHER_HURT,
                    ModSounds.DISSAPEAR
            );
        }

        if (path.equals("external_jak") || path.equals("external_jak_stalker")) {
            // I_CAN_SEE_YOU fills both observation and chase in the jak and jak_stalker set.
            return profile(
                    ModSounds.EXTERNAL_OLD_CAVE13,
                    ModSounds.I_CAN_SEE_YOU,
                    ModSounds.BEING_WATCHED,
                    ModSounds.STEPS,
                    ModSounds.I_CAN_SEE_YOU,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.THE_WATCHER_HURT,
                    ModSounds.DISSAPEAR
            );
        }

        // This chase variant of jak differs in three slots: a negative glitch for stalking,
        // ENTITIES_CHASE for chase and the near-glitch sound for hit response.
        if (path.equals("external_jak_chase")) {
            return profile(
                    ModSounds.EXTERNAL_OLD_CAVE13,
                    ModSounds.I_CAN_SEE_YOU,
                    ModSounds.EXTERNAL_GLITCH_NEGATIVE,
                    ModSounds.STEPS,
                    ModSounds.ENTITIES_CHASE,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.DISSAPEAR
            );
        }

        // Same eight sounds in the same slots as the external_glitch_chase set.
        if (path.equals("external_d13_glitch")) {
            return profile(
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.EXTERNAL_GLITCH_NEGATIVE,
                    ModSounds.EXTERNAL_GLITCH_NEGATIVE,
                    ModSounds.STEPS,
                    ModSounds.EXTERNAL_OLD_PORTAL,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.MALFUNCTION,
                    ModSounds.DISSAPEAR
            );
        }

        // MALFUNCTION fills both far ambience and chase here.
        if (path.equals("external_error_666")) {
            return profile(
                    ModSounds.MALFUNCTION,
                    ModSounds.EXTERNAL_GLITCH_NEGATIVE2,
                    ModSounds.NULLER_NEAR,
                    ModSounds.NULLER_STEPS,
                    ModSounds.MALFUNCTION,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.NULLER_HURT,
                    ModSounds.DISSAPEAR
            );
        }

        // The last exact-name rule; both archive names share one set.
        if (path.equals("archive_303") || path.equals("archive_lick")) {
            return profile(
                    ModSounds.BEING_WATCHED,
                    ModSounds.I_CAN_SEE_YOU,
                    ModSounds.ENTITY1_NEAR,
                    ModSounds.STEPS,
                    ModSounds.ENTITIES_CHASE,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.DISSAPEAR
            );
        }

        // The broad substring rules start here, and each one claims every remaining path that
        // contains its word, so a rule's place in the chain decides ties. For example,
        // spectrum_watcher would stop here and never reach the watcher rule below.
        if (path.contains("spectrum")) {
            // The essence sound fills both far ambience and chase, and the living sound fills both
            // stalking and footsteps.
            return profile(
                    ModSounds.SPECTRUM1_ESSENCE,
                    ModSounds.SPECTRUM1_WATCHING,
                    ModSounds.SPECTRUM1_LIVINGSOUND,
                    ModSounds.SPECTRUM1_LIVINGSOUND,
                    ModSounds.SPECTRUM1_ESSENCE,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.DISSAPEAR
            );
        }

        // Any remaining path containing watcher or window lands here; external_ghost_window does
        // not, because its exact rule above already returned.
        if (path.contains("watcher") || path.contains("window")) {
            // The near sound fills both far ambience and observation, and the hurt sound fills
            // both chase and hit response.
            return profile(
                    ModSounds.THE_WATCHER_NEAR,
                    ModSounds.THE_WATCHER_NEAR,
                    ModSounds.THE_WATCHER_KNOWS_WHERE_YOU_ARE,
                    ModSounds.THE_WATCHER_STEPS,
                    ModSounds.THE_WATCHER_HURT,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.THE_WATCHER_HURT,
                    ModSounds.DISSAPEAR
            );
        }

        if (path.contains("skinwalker")) {
            // The steps sound fills stalking as well as footsteps, and the saw-you sound fills
            // both observation and chase.
            return profile(
                    ModSounds.SKINWALKER_ESSENCE,
                    ModSounds.SKINWALKER_HE_SAW_YOU,
                    ModSounds.SKINWALKER_STEPS,
                    ModSounds.SKINWALKER_STEPS,
                    ModSounds.SKINWALKER_HE_SAW_YOU,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.DISSAPEAR
            );
        }

        if (path.contains("facebent")) {
            // The same steps sound fills all four of the first slots.
            return profile(
                    ModSounds.FACEBENT_STEPS,
                    ModSounds.FACEBENT_STEPS,
                    ModSounds.FACEBENT_STEPS,
                    ModSounds.FACEBENT_STEPS,
                    ModSounds.FACEBENT_CHASE1,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.DISSAPEAR
            );
        }

        if (path.contains("bloodclaw")) {
            // The essence sound fills all three of the first slots.
            return profile(
                    ModSounds.BLOODCLAW_ESSENCE,
                    ModSounds.BLOODCLAW_ESSENCE,
                    ModSounds.BLOODCLAW_ESSENCE,
                    ModSounds.STEPS,
                    ModSounds.ENTITIES_CHASE,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.DISSAPEAR
            );
        }

        // Both tests match inside longer words too, so a path containing nuller also gets this
        // set.
        if (path.contains("null") || path.contains("husk")) {
            return profile(
                    ModSounds.NULLER_NEAR,
                    ModSounds.NULLER_ESSENCE,
                    ModSounds.NULLER_NEAR,
                    ModSounds.NULLER_STEPS,
                    ModSounds.MALFUNCTION,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.NULLER_HURT,
                    ModSounds.DISSAPEAR
            );
        }

        // A broad test: a remaining path such as echo_child gets this chat-themed set, while
        // external_ghost_echo never reaches it because of its exact rule.
        if (path.contains("echo") || path.contains("child")) {
            return profile(
                    ModSounds.HELLO,
                    ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN,
                    ModSounds.BREATHING_ENTITY1,
                    ModSounds.STEPS,
                    ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN_MESSAGE,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.I_CAN_SEE_YOU,
                    ModSounds.DISSAPEAR
            );
        }

        // Any one of the four substrings selects this set, so any remaining path containing
        // creeper matches.
        if (path.contains("skin_memory") || path.contains("creepypasta") || path.contains("smiler") || path.contains("creeper")) {
            return profile(
                    ModSounds.SKIN_FOR_CREEPYPASTAS_ESSENCES,
                    ModSounds.SKINS_FOR_CREEPYPASTAS_NOISES_NEAR,
                    ModSounds.SKINS_FOR_CREEPYPASTAS_NOISES_NEAR,
                    ModSounds.STEPS,
                    ModSounds.I_CAN_SEE_YOU,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.DISSAPEAR
            );
        }

        if (path.contains("ghast")) {
            return profile(
                    ModSounds.GHASTS_WATCHING,
                    ModSounds.BEING_WATCHED,
                    ModSounds.NOISE_1_RANDOM,
                    ModSounds.STEPS,
                    ModSounds.NOISES_SCREEN,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.DISSAPEAR
            );
        }

        // The essence sound fills both far ambience and observation, and the near-glitch sound
        // fills both stalking and hit response.
        if (path.contains("umbrith")) {
            return profile(
                    ModSounds.UMBRITH_ESSENCE,
                    ModSounds.UMBRITH_ESSENCE,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.STEPS,
                    ModSounds.MALFUNCTION,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.DISSAPEAR
            );
        }

        // The last substring rule. A path such as cave_watcher never reaches it, because it
        // already took the watcher set.
        if (path.contains("cave") || path.contains("flesh")) {
            return profile(
                    ModSounds.THEMANFROMTHEWINDOW_WATCHING,
                    ModSounds.BEING_WATCHED,
                    ModSounds.LIMINAL_DIMENSION_RANDOM_SOUND1,
                    ModSounds.STEPS,
                    ModSounds.ENTITIES_CHASE,
                    ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                    ModSounds.GLITCH_NEAR_ENTITIES,
                    ModSounds.DISSAPEAR
            );
        }

        // The fallback for every path that no rule above matched, including a type with no
        // registry key.
        return profile(
                ModSounds.BEING_WATCHED,
                ModSounds.GLITCH_NEAR_ENTITIES,
                ModSounds.NOISE_1_RANDOM,
                ModSounds.STEPS,
                ModSounds.MALFUNCTION,
                ModSounds.TAKEN_TO_THE_LIMINAL_DIMENSION,
                ModSounds.GLITCH_NEAR_ENTITIES,
                ModSounds.DISSAPEAR
        );
    }

    /**
     * Passes its arguments straight to the record constructor in order. All eight parameters share
     * one type, so swapping two arguments in any call above still compiles and quietly moves a
     * sound into the wrong slot.
     */
    private static HorrorSoundProfile profile(
            Supplier<SoundEvent> farAmbience,
            Supplier<SoundEvent> observation,
            Supplier<SoundEvent> stalking,
            Supplier<SoundEvent> footsteps,
            Supplier<SoundEvent> chase,
            Supplier<SoundEvent> transfer,
            Supplier<SoundEvent> hitResponse,
            Supplier<SoundEvent> vanish
    ) {
        return new HorrorSoundProfile(farAmbience, observation, stalking, footsteps, chase, transfer, hitResponse, vanish);
    }
}
