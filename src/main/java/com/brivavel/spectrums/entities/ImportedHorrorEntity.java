/*
 * Builds one horror mob class that serves many registered entity types. At construction it reads
 * the type's registry key value once for assets and once for behaviour. assetFor maps that value
 * by an exact switch to model, texture, animation and sound choices. profileFor maps the same
 * value by an ordered chain of equals, endsWith and contains tests to a HorrorEntityProfile. Both
 * lookups are static and keep no state, so every instance of one type recomputes the same pair.
 * Unmatched or unregistered types fall back to a stalker setup.
 */
package com.brivavel.spectrums.entities;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.geckolib.HorrorAnimationSet;
import com.brivavel.spectrums.geckolib.HorrorAssetProfile;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Asset choice and behaviour choice are made independently from the same key, so a variant can
 * have its own look but a fallback profile. For example, "umbrith" has its own switch case in
 * assetFor but matches no profileFor branch.
 */
public final class ImportedHorrorEntity extends AbstractHorrorEntity {
    public ImportedHorrorEntity(EntityType<? extends Monster> type, Level level) {
        // Both helpers are static and depend only on the type, which is why they can run in the
        // argument list before the superclass constructor.
        super(type, level, assetFor(type), profileFor(type));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Every variant shares these base attribute values; only the assets and the profile differ
        // per registry key.
        return AbstractHorrorEntity.createBaseHorrorAttributes(52.0D, 0.28D, 80.0D, 3.0D);
    }

    /**
     * The first matching branch wins, so the order is part of the rules. For example,
     * "entity1_chase" is caught by its exact test before the generic "_chase" suffix test.
     * "bloodclaw_chase" and "skinwalker_chase" end in "_chase", so they get the STATIC_PREDATOR
     * profile from the suffix branch, never the bloodclaw or skinwalker branch further down.
     * "smiling_creeper_memory" contains none of "smiler", "child" or "creepypasta", so it reaches
     * the final fallback.
     */
    private static HorrorEntityProfile profileFor(EntityType<?> type) {
        String variant = variantName(type);
        if (variant.equals("spectrum2")) {
            return new HorrorEntityProfile(HorrorRole.STALKER, 0.72D, 0.96D, 42.0D, 70, 150, false, false);
        } else if (variant.equals("entity1_chase")) {
            return new HorrorEntityProfile(HorrorRole.FORBIDDEN_EVENT, 1.15D, 2.1D, 96.0D, 38, 150, true, false);
        } else if (variant.equals("external_glitch_chase") || variant.equals("external_errorman_chase") || variant.equals("external_jak_chase")) {
            return new HorrorEntityProfile(HorrorRole.FORBIDDEN_EVENT, 1.12D, 2.05D, 96.0D, 34, 160, true, false);
        } else if (variant.endsWith("_chase")) {
            return new HorrorEntityProfile(HorrorRole.STATIC_PREDATOR, 1.05D, 1.85D, 84.0D, 36, 140, true, false);
        } else if (variant.equals("external_d13_glitch")) {
            return new HorrorEntityProfile(HorrorRole.FORBIDDEN_EVENT, 1.35D, 2.0D, 128.0D, 30, 180, true, false);
        } else if (variant.equals("external_error_666")) {
            return new HorrorEntityProfile(HorrorRole.FORBIDDEN_EVENT, 1.1D, 1.7D, 160.0D, 22, 200, true, false);
        } else if (variant.equals("archive_303") || variant.equals("archive_lick")) {
            return new HorrorEntityProfile(HorrorRole.STALKER, 0.72D, 1.18D, 100.0D, 55, 140, true, false);
        } else if (variant.equals("external_glitch") || variant.equals("external_errorman") || variant.equals("external_glitch_stalker") || variant.equals("external_jak_stalker")) {
            return new HorrorEntityProfile(HorrorRole.FORBIDDEN_EVENT, 0.82D, 1.45D, 72.0D, 54, 150, true, false);
        } else if (variant.equals("external_ghost") || variant.equals("external_jak") || variant.equals("external_ghost_window") || variant.equals("external_ghost_echo")) {
            return new HorrorEntityProfile(HorrorRole.OBSERVER, 0.56D, 0.82D, 60.0D, 82, 145, false, false);
        } else if (variant.contains("ghast") || variant.contains("watcher") || variant.contains("specter")) {
            return new HorrorEntityProfile(HorrorRole.OBSERVER, 0.58D, 0.72D, 46.0D, 80, 130, false, false);
        } else if (variant.contains("skinwalker") || variant.contains("bloodclaw") || variant.contains("facebent")) {
            return new HorrorEntityProfile(HorrorRole.STATIC_PREDATOR, 0.9D, 1.28D, 54.0D, 55, 110, true, true);
        } else if (variant.contains("smiler") || variant.contains("child") || variant.contains("creepypasta")) {
            return new HorrorEntityProfile(HorrorRole.IMITATOR, 0.72D, 0.95D, 58.0D, 65, 100, true, false);
        }
        // Fallback for keys such as "umbrith", "man_from_window", "flesh_suffer", every
        // "skin_memory" key, "forgotten_player" and the "stalker" value that variantName returns
        // for an unregistered type.
        return new HorrorEntityProfile(HorrorRole.STALKER, 0.75D, 1.05D, 48.0D, 65, 118, true, false);
    }

    /**
     * Unlike profileFor, this uses exact labels only. Any key not listed gets the stalker assets
     * from the default case.
     */
    private static HorrorAssetProfile assetFor(EntityType<?> type) {
        String variant = variantName(type);
        return switch (variant) {
            case "spectrum2" -> profile("spectrum2", "spectrum2", "spectrum2_texture.png", new HorrorAnimationSet("idle", "idle", "idle", "idle", "idle"), ModSounds.SPECTRUM1_LIVINGSOUND, ModSounds.SPECTRUM1_WATCHING, ModSounds.DISSAPEAR);
            case "entity1_chase" -> profile("entity1", "entity1", "entity1_translucent.png", new HorrorAnimationSet("idle", "walk", "attack", "idle", "attack"), ModSounds.ENTITY1_NEAR, ModSounds.CHASE_1, ModSounds.DISSAPEAR);
            // Chase and non-chase keys share one case here, so they look and sound the same while
            // profileFor still gives them different behaviour.
            case "bloodclaw", "bloodclaw_chase" -> profile("bloodclaw", "bloodclaw", "bloodclaw_textures.png", new HorrorAnimationSet("idle", "walk", "attack", "idle", "crawl"), ModSounds.BLOODCLAW_ESSENCE, ModSounds.ENTITIES_CHASE, ModSounds.DISSAPEAR);
            case "facebent_spider", "facebent_chase" -> profile("facebent_spider", "facebent_spider", "facebent_spider.png", new HorrorAnimationSet("idle", "walk", "attack", "idle", "attack"), ModSounds.FACEBENT_STEPS, ModSounds.FACEBENT_CHASE1, ModSounds.DISSAPEAR);
            case "skinwalker", "skinwalker_chase" -> profile("theskinwalker", "theskinwalker", "skinwalker_textures.png", new HorrorAnimationSet("idleskinwalker", "skinwalkerwalking", "attackskinwalker", "skinwalkerrunning", "idleskinwalker"), ModSounds.SKINWALKER_ESSENCE, ModSounds.SKINWALKER_HE_SAW_YOU, ModSounds.DISSAPEAR);
            case "smiler" -> profile("smiler", "smiler", "smiler_texture.png", new HorrorAnimationSet("idle", "walk", "attack", "idle", "idle"), ModSounds.SKINS_FOR_CREEPYPASTAS_NOISES_NEAR, ModSounds.I_CAN_SEE_YOU, ModSounds.DISSAPEAR);
            // This produces exactly the same assets as the "smiler" case above; the two are
            // separate labels with identical arguments.
            case "smiler_chase" -> profile("smiler", "smiler", "smiler_texture.png", new HorrorAnimationSet("idle", "walk", "attack", "idle", "idle"), ModSounds.SKINS_FOR_CREEPYPASTAS_NOISES_NEAR, ModSounds.I_CAN_SEE_YOU, ModSounds.DISSAPEAR);
            // The geo name and the animation name differ here, so the smiling_creeper model is
            // driven by the smiler animation file.
            case "smiling_creeper_memory" -> profile("smiling_creeper", "smiler", "smiling_creeper.png", new HorrorAnimationSet("idle", "walk", "attack", "idle", "idle"), ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN_MESSAGE, ModSounds.I_CAN_SEE_YOU, ModSounds.DISSAPEAR);
            case "specter" -> profile("specter", "specter", "specter_textures.png", new HorrorAnimationSet("Idle", "walk", "attack", "Idle", "Idle"), ModSounds.GHASTS_WATCHING, ModSounds.BEING_WATCHED, ModSounds.DISSAPEAR);
            case "umbrith" -> profile("umbrithed", "umbrithed", "umbrith_textures.png", new HorrorAnimationSet("Idle", "walk", "attack", "Idle", "Idle"), ModSounds.UMBRITH_ESSENCE, ModSounds.GLITCH_NEAR_ENTITIES, ModSounds.DISSAPEAR);
            case "ghast_watcher" -> profile("ghast", "ghast", "ghast1.png", new HorrorAnimationSet("flying.ghast", "flying.ghast", "flying.ghast", "flying.ghast", "flying.ghast"), ModSounds.GHASTS_WATCHING, ModSounds.BEING_WATCHED, ModSounds.DISSAPEAR);
            case "ghast_echo_2" -> profile("ghast", "ghast", "ghast2.png", new HorrorAnimationSet("flying.ghast", "flying.ghast", "flying.ghast", "flying.ghast", "flying.ghast"), ModSounds.GHASTS_WATCHING, ModSounds.NOISE_1_RANDOM, ModSounds.DISSAPEAR);
            case "ghast_echo_3" -> profile("ghast", "ghast", "ghast3.png", new HorrorAnimationSet("flying.ghast", "flying.ghast", "flying.ghast", "flying.ghast", "flying.ghast"), ModSounds.GHASTS_WATCHING, ModSounds.NOISES_SCREEN, ModSounds.DISSAPEAR);
            case "man_from_window" -> profile("the_man_from_the_window", "the_man_from_the_window", "the_man_from_the_window.png", new HorrorAnimationSet("walk", "walk", "attack", "attack", "walk"), ModSounds.THEMANFROMTHEWINDOW_WATCHING, ModSounds.BEING_WATCHED, ModSounds.DISSAPEAR);
            // This reuses the window model and animation with a different texture and stare sound.
            case "cave_watcher" -> profile("the_man_from_the_window", "the_man_from_the_window", "the_man_from_the_cave.png", new HorrorAnimationSet("walk", "walk", "attack", "attack", "walk"), ModSounds.THEMANFROMTHEWINDOW_WATCHING, ModSounds.LIMINAL_DIMENSION_RANDOM_SOUND1, ModSounds.DISSAPEAR);
            case "flesh_suffer" -> profile("theflesh_flesh_suffer", "fleshmonster", "textures_flesh.png", new HorrorAnimationSet("stareflesh", "walkflesh", "fleshattack", "stareflesh", "fleshdeath"), ModSounds.ENTITY1_ESSENCE, ModSounds.GLITCH_NEAR_ENTITIES, ModSounds.DISSAPEAR);
            case "skin_memory" -> skinMemory("skin_for_creepypastas1.png");
            case "skin_memory_2" -> skinMemory("skin_for_creepypastas2.png");
            case "skin_memory_3" -> skinMemory("skin_for_creepypastas3.png");
            case "skin_memory_4" -> skinMemory("skin_for_creepypastas4.png");
            case "skin_memory_5" -> skinMemory("skin_for_creepypastas5.png");
            case "forgotten_player" -> skinMemory("steve_original_skin.png");
            case "external_glitch" -> externalMemory("external_glitch_entity.png", ModSounds.EXTERNAL_OLD_CAVE13, ModSounds.GLITCH_NEAR_ENTITIES, ModSounds.EXTERNAL_OLD_PORTAL);
            case "external_glitch_chase" -> externalMemory("external_glitch_entity.png", ModSounds.GLITCH_NEAR_ENTITIES, ModSounds.EXTERNAL_GLITCH_NEGATIVE, ModSounds.EXTERNAL_OLD_PORTAL);
            case "external_glitch_stalker" -> externalMemory("external_glitch_entity.png", ModSounds.EXTERNAL_OLD_CAVE13, ModSounds.BEING_WATCHED, ModSounds.DISSAPEAR);
            // The ternaries choose sounds from the label that matched. "external_errorman_chase"
            // gets MALFUNCTION ambient and EXTERNAL_GLITCH_NEGATIVE2 stare, while
            // "external_errorman" gets EXTERNAL_OLD_CAVE11 ambient and MALFUNCTION stare.
            case "external_errorman", "external_errorman_chase" -> externalMemory("external_errorman_entity.png", variant.endsWith("_chase") ? ModSounds.MALFUNCTION : ModSounds.EXTERNAL_OLD_CAVE11, variant.endsWith("_chase") ? ModSounds.EXTERNAL_GLITCH_NEGATIVE2 : ModSounds.MALFUNCTION, ModSounds.EXTERNAL_OLD_PORTAL);
            case "external_ghost" -> externalMemory("external_ghost0_entity.png", ModSounds.EXTERNAL_OLD_CAVE11, ModSounds.BEING_WATCHED, ModSounds.DISSAPEAR);
            case "external_ghost_window" -> externalMemory("external_ghost1_entity.png", ModSounds.THEMANFROMTHEWINDOW_WATCHING, ModSounds.BEING_WATCHED, ModSounds.DISSAPEAR);
            case "external_ghost_echo" -> externalMemory("external_ghost2_entity.png", ModSounds.EXTERNAL_OLD_CAVE13, ModSounds.HELLO, ModSounds.DISSAPEAR);
            case "external_jak" -> externalMemory("external_jak_entity.png", ModSounds.EXTERNAL_OLD_CAVE13, ModSounds.I_CAN_SEE_YOU, ModSounds.DISSAPEAR);
            case "external_jak_stalker" -> externalMemory("external_jak_entity.png", ModSounds.BEING_WATCHED, ModSounds.I_CAN_SEE_YOU, ModSounds.DISSAPEAR);
            case "external_jak_chase" -> externalMemory("external_jak_entity.png", ModSounds.I_CAN_SEE_YOU, ModSounds.EXTERNAL_GLITCH_NEGATIVE, ModSounds.EXTERNAL_OLD_PORTAL);
            case "external_d13_glitch" -> externalMemory("external_d13_glitch_entity.png", ModSounds.GLITCH_NEAR_ENTITIES, ModSounds.EXTERNAL_GLITCH_NEGATIVE, ModSounds.DISSAPEAR);
            case "external_error_666" -> externalMemory("external_errorman666_entity.png", ModSounds.MALFUNCTION, ModSounds.EXTERNAL_GLITCH_NEGATIVE2, ModSounds.DISSAPEAR);
            // This uses the same texture as "forgotten_player" and differs from it only in
            // profileFor.
            case "archive_303" -> skinMemory("steve_original_skin.png");
            case "archive_lick" -> skinMemory("external_redcow_entity.png");
            default -> profile("stalker", "stalker", "stalker_texture.png", new HorrorAnimationSet("idlestalker", "idlestalker", "idlestalker", "idlestalker", "idlestalker"), ModSounds.MALFUNCTION, ModSounds.NOISES_SCREEN, ModSounds.DISSAPEAR);
        };
    }

    /**
     * Skin-style variants share one model, one animation set and one fixed sound trio; only the
     * texture file varies.
     */
    private static HorrorAssetProfile skinMemory(String texture) {
        return profile("skin_for_creepypastas", "skin_for_creepypastas", texture, new HorrorAnimationSet("idle", "walk", "attack", "idle", "idle"), ModSounds.SKIN_FOR_CREEPYPASTAS_ESSENCES, ModSounds.SKINS_FOR_CREEPYPASTAS_NOISES_NEAR, ModSounds.DISSAPEAR);
    }

    /**
     * Same model and animations as skinMemory, but the caller picks all three sounds.
     */
    private static HorrorAssetProfile externalMemory(String texture, Supplier<SoundEvent> ambient, Supplier<SoundEvent> stare, Supplier<SoundEvent> vanish) {
        return profile("skin_for_creepypastas", "skin_for_creepypastas", texture, new HorrorAnimationSet("idle", "walk", "attack", "idle", "idle"), ambient, stare, vanish);
    }

    /**
     * Turns short names into mod resource ids. For example, geo "ghast", animation "ghast" and
     * texture "ghast2.png" become "geo/ghast.geo.json", "textures/entities/ghast2.png" and
     * "animations/ghast.animation.json". The constructor takes texture before animation, the
     * reverse of this method's parameter order.
     */
    private static HorrorAssetProfile profile(String geo, String animation, String texture, HorrorAnimationSet animations, Supplier<SoundEvent> ambient, Supplier<SoundEvent> stare, Supplier<SoundEvent> vanish) {
        return new HorrorAssetProfile(Spectrums.id("geo/" + geo + ".geo.json"), Spectrums.id("textures/entities/" + texture), Spectrums.id("animations/" + animation + ".animation.json"), animations, ambient, stare, vanish);
    }

    private static String variantName(EntityType<?> type) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        // A type with no registry key becomes "stalker", which matches no special case in either
        // lookup and so gets both defaults.
        return key == null ? "stalker" : key.m_135815_();
    }
}
