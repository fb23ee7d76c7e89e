/*
 * Declares the mod's sound events through a Forge deferred register. Each constant field adds one
 * named entry, and its SoundEvent is created only when the registry is populated. The public
 * register(IEventBus) attaches the whole set to the mod bus. Other classes read these fields and
 * call get() once registration has run, and AMBIENT_POOL groups five of them as an ambient set.
 */
package com.brivavel.spectrums.audio;

import com.brivavel.spectrums.Spectrums;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * Equals the number of register(String) calls below, 55; adding or removing a sound means
     * updating it by hand.
     */
    public static final int SOUND_COUNT = 55;
    /**
     * Must stay above the sound fields: static initializers run in textual order, so moving SOUNDS
     * below them would make each register(String) call see null.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Spectrums.MODID);

    /**
     * Each string becomes the registry path under the mod namespace, so "appear" registers as
     * spectrums:appear. Renaming a field leaves the id alone, but changing the string changes the
     * registry id.
     */
    public static final RegistryObject<SoundEvent> APPEAR = register("appear");
    /**
     * Used widely: DimensionAudioProfiles uses it as the last ambient choice, HorrorAudioVisuals
     * uses it for stare-type screens and events, and it also sits in AMBIENT_POOL.
     */
    public static final RegistryObject<SoundEvent> BEING_WATCHED = register("being_watched");
    public static final RegistryObject<SoundEvent> BLOODCLAW_ESSENCE = register("bloodclaw_essence");
    public static final RegistryObject<SoundEvent> BREATHING_ENTITY1 = register("breathing_entity1");
    public static final RegistryObject<SoundEvent> CHASE_1 = register("chase_1");
    public static final RegistryObject<SoundEvent> CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN = register("chat_interaction_entity_talking_unknown");
    public static final RegistryObject<SoundEvent> CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN_MESSAGE = register("chat_interaction_entity_talking_unknown_message");
    public static final RegistryObject<SoundEvent> DISSAPEAR = register("dissapear");
    public static final RegistryObject<SoundEvent> ENTITIES_CHASE = register("entities_chase");
    public static final RegistryObject<SoundEvent> ENTITY1_ESSENCE = register("entity1_essence");
    public static final RegistryObject<SoundEvent> ENTITY1_NEAR = register("entity1_near");
    public static final RegistryObject<SoundEvent> EXTERNAL_BLACK_ALARM = register("external_black_alarm");
    public static final RegistryObject<SoundEvent> EXTERNAL_DEEP_UI_GLITCH = register("external_deep_ui_glitch");
    public static final RegistryObject<SoundEvent> EXTERNAL_GLITCH_NEGATIVE = register("external_glitch_negative");
    public static final RegistryObject<SoundEvent> EXTERNAL_GLITCH_NEGATIVE2 = register("external_glitch_negative2");
    public static final RegistryObject<SoundEvent> EXTERNAL_OLD_CAVE11 = register("external_old_cave11");
    public static final RegistryObject<SoundEvent> EXTERNAL_OLD_CAVE13 = register("external_old_cave13");
    public static final RegistryObject<SoundEvent> EXTERNAL_OLD_PORTAL = register("external_old_portal");
    public static final RegistryObject<SoundEvent> FACEBENT_CHASE1 = register("facebent_chase1");
    public static final RegistryObject<SoundEvent> FACEBENT_STEPS = register("facebent_steps");
    public static final RegistryObject<SoundEvent> GHASTS_WATCHING = register("ghasts_watching");
    public static final RegistryObject<SoundEvent> GLITCH_NEAR_ENTITIES = register("glitch_near_entities");
    /**
     * Paired with SCREEN_GLITCH2 in HorrorAudioVisuals, which chooses one of the two for scan, VHS
     * and unmatched screen names.
     */
    public static final RegistryObject<SoundEvent> GLITCH_SCREEN1 = register("glitch_screen1");
    public static final RegistryObject<SoundEvent> HELLO = register("hello");
    public static final RegistryObject<SoundEvent> I_CAN_SEE_YOU = register("i_can_see_you");
    public static final RegistryObject<SoundEvent> JUMPSCARE_SOUND1 = register("jumpscare_sound1");
    public static final RegistryObject<SoundEvent> JUMPSCARE_SOUND2 = register("jumpscare_sound2");
    public static final RegistryObject<SoundEvent> LIMINAL_DIMENSION_RANDOM_SOUND1 = register("liminal_dimension_random_sound1");
    /**
     * The final event sound in DimensionAudioProfiles.eventFor, and the sound for error screens
     * and error events in HorrorAudioVisuals.
     */
    public static final RegistryObject<SoundEvent> MALFUNCTION = register("malfunction");
    public static final RegistryObject<SoundEvent> NOISES_SCREEN = register("noises_screen");
    public static final RegistryObject<SoundEvent> NOISE_1_RANDOM = register("noise_1_random");
    public static final RegistryObject<SoundEvent> NULLER_ESSENCE = register("nuller_essence");
    public static final RegistryObject<SoundEvent> NULLER_HURT = register("nuller_hurt");
    public static final RegistryObject<SoundEvent> NULLER_NEAR = register("nuller_near");
    public static final RegistryObject<SoundEvent> NULLER_STEPS = register("nuller_steps");
    public static final RegistryObject<SoundEvent> RANDOM_AMBIENT_BIOME_AND_DIMENSION1 = register("random_ambient_biome_and_dimension1");
    public static final RegistryObject<SoundEvent> RANDOM_AMBIENT_BIOME_AND_DIMENSION2 = register("random_ambient_biome_and_dimension2");
    public static final RegistryObject<SoundEvent> RANDOM_MUSIC1 = register("random_music1");
    public static final RegistryObject<SoundEvent> SCREEN_GLITCH2 = register("screen_glitch2");
    public static final RegistryObject<SoundEvent> SKINS_FOR_CREEPYPASTAS_NOISES_NEAR = register("skins_for_creepypastas_noises_near");
    public static final RegistryObject<SoundEvent> SKINWALKER_ESSENCE = register("skinwalker_essence");
    public static final RegistryObject<SoundEvent> SKINWALKER_HE_SAW_YOU = register("skinwalker_he_saw_you");
    public static final RegistryObject<SoundEvent> SKINWALKER_STEPS = register("skinwalker_steps");
    public static final RegistryObject<SoundEvent> SKIN_FOR_CREEPYPASTAS_ESSENCES = register("skin_for_creepypastas_essences");
    public static final RegistryObject<SoundEvent> SPECTRUM1_ESSENCE = register("spectrum1_essence");
    public static final RegistryObject<SoundEvent> SPECTRUM1_LIVINGSOUND = register("spectrum1_livingsound");
    public static final RegistryObject<SoundEvent> SPECTRUM1_WATCHING = register("spectrum1_watching");
    public static final RegistryObject<SoundEvent> STEPS = register("steps");
    public static final RegistryObject<SoundEvent> TAKEN_TO_THE_LIMINAL_DIMENSION = register("taken_to_the_liminal_dimension");
    public static final RegistryObject<SoundEvent> THEMANFROMTHEWINDOW_WATCHING = register("themanfromthewindow_watching");
    public static final RegistryObject<SoundEvent> THE_WATCHER_HURT = register("the_watcher_hurt");
    public static final RegistryObject<SoundEvent> THE_WATCHER_KNOWS_WHERE_YOU_ARE = register("the_watcher_knows_where_you_are");
    public static final RegistryObject<SoundEvent> THE_WATCHER_NEAR = register("the_watcher_near");
    public static final RegistryObject<SoundEvent> THE_WATCHER_STEPS = register("the_watcher_steps");
    public static final RegistryObject<SoundEvent> UMBRITH_ESSENCE = register("umbrith_essence");

    /**
     * Holds RegistryObject handles rather than sounds, so it can be built during class
     * initialization before registration; callers resolve entries with get() later. List.of makes
     * it immutable.
     */
    public static final List<RegistryObject<SoundEvent>> AMBIENT_POOL = List.of(
            RANDOM_AMBIENT_BIOME_AND_DIMENSION1,
            RANDOM_AMBIENT_BIOME_AND_DIMENSION2,
            LIMINAL_DIMENSION_RANDOM_SOUND1,
            NOISE_1_RANDOM,
            BEING_WATCHED
    );

    private ModSounds() {
    }

    /**
     * The supplier lambda captures the name and runs only when Forge fires the sound registry
     * event, at which point the SoundEvent is built from Spectrums.id(name).
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(Spectrums.id(name)));
    }

    /**
     * Spectrums calls this from its constructor; the bus has to receive the register before
     * registry events fire, or none of these entries get registered and every get() on them fails.
     */
    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }
}
