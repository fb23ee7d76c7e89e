/*
 * Maps a liminal level index to the entity type that lives there, returned as a ModEntities
 * registry holder rather than a resolved EntityType. Indices 0 to 75 each have an explicit case,
 * and several entities repeat across levels. Any other index, including 76 and negatives, falls
 * through to a five-way rotation keyed on the remainder mod 5. The class only holds a static
 * method and keeps no state.
 */
package com.brivavel.spectrums.dimensions;

import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.registries.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.RegistryObject;

public final class LevelEntityAssignments {
    /**
     * Private constructor so this static-only holder cannot be instantiated.
     */
    private LevelEntityAssignments() {
    }

    /**
     * Hands back the registry holder itself, so resolving the actual EntityType is left to the
     * caller.
     */
    public static RegistryObject<? extends EntityType<? extends AbstractHorrorEntity>> primaryInhabitant(int levelIndex) {
        return switch (levelIndex) {
            case 0 -> ModEntities.THE_WATCHER;
            case 1 -> ModEntities.SPECTRUM_1;
            case 2 -> ModEntities.BLOODCLAW;
            case 3 -> ModEntities.MAN_FROM_WINDOW;
            case 4 -> ModEntities.SPECTER;
            case 5 -> ModEntities.SPECTRUM_1;
            case 6 -> ModEntities.SKINWALKER;
            case 7 -> ModEntities.STATIC_HUSK;
            case 8 -> ModEntities.FACEBENT_SPIDER;
            case 9 -> ModEntities.UMBRITH;
            case 10 -> ModEntities.SMILER;
            case 11 -> ModEntities.SKIN_MEMORY;
            // Every sixth level from 12 to 36 shares NULLFACE under one case label; 43 and 65 also
            // map to it separately.
            case 12, 18, 24, 30, 36 -> ModEntities.NULLFACE;
            case 13 -> ModEntities.THE_WATCHER;
            case 14 -> ModEntities.GHAST_WATCHER;
            case 15 -> ModEntities.FLESH_SUFFER;
            case 16 -> ModEntities.STATIC_HUSK;
            case 17 -> ModEntities.BLOODCLAW;
            case 19 -> ModEntities.SMILER;
            case 20 -> ModEntities.CAVE_WATCHER;
            case 21 -> ModEntities.THE_WATCHER;
            case 22 -> ModEntities.THE_WATCHER;
            case 23 -> ModEntities.SKIN_MEMORY_2;
            case 25 -> ModEntities.SKIN_MEMORY_3;
            case 26 -> ModEntities.SKIN_MEMORY_4;
            case 27 -> ModEntities.SKIN_MEMORY_5;
            case 28 -> ModEntities.GHAST_ECHO_2;
            case 29 -> ModEntities.GHAST_ECHO_3;
            case 31 -> ModEntities.THE_WATCHER;
            case 32 -> ModEntities.SMILING_CREEPER;
            case 33 -> ModEntities.SKINWALKER;
            case 34 -> ModEntities.SKIN_MEMORY;
            case 35 -> ModEntities.FORGOTTEN_PLAYER;
            case 37 -> ModEntities.EXTERNAL_GHOST_WINDOW;
            case 38 -> ModEntities.EXTERNAL_ERROR_666;
            case 39 -> ModEntities.EXTERNAL_D13_GLITCH;
            case 40 -> ModEntities.STATIC_HUSK;
            case 41 -> ModEntities.EXTERNAL_GLITCH;
            case 42 -> ModEntities.SPECTRUM_1;
            case 43 -> ModEntities.NULLFACE;
            case 44 -> ModEntities.FACEBENT_SPIDER;
            case 45 -> ModEntities.MAN_FROM_WINDOW;
            case 46 -> ModEntities.STATIC_HUSK;
            case 47 -> ModEntities.CAVE_WATCHER;
            case 48 -> ModEntities.UMBRITH;
            case 49 -> ModEntities.SKINWALKER;
            case 50 -> ModEntities.GHAST_WATCHER;
            case 51 -> ModEntities.SMILER;
            case 52 -> ModEntities.THE_WATCHER;
            case 53 -> ModEntities.BLOODCLAW;
            case 54 -> ModEntities.EXTERNAL_JAK_STALKER;
            case 55 -> ModEntities.ECHO_CHILD;
            case 56 -> ModEntities.EXTERNAL_ERRORMAN;
            case 57 -> ModEntities.SKIN_MEMORY_4;
            case 58 -> ModEntities.ARCHIVE_303;
            case 59 -> ModEntities.SMILING_CREEPER;
            case 60 -> ModEntities.EXTERNAL_GLITCH_CHASE;
            case 61 -> ModEntities.ARCHIVE_LICK;
            case 62 -> ModEntities.BLOODCLAW;
            case 63 -> ModEntities.EXTERNAL_GHOST_ECHO;
            case 64 -> ModEntities.EXTERNAL_GHOST;
            case 65 -> ModEntities.NULLFACE;
            case 66 -> ModEntities.ARCHIVE_303;
            case 67 -> ModEntities.EXTERNAL_JAK_STALKER;
            case 68 -> ModEntities.SKIN_MEMORY_5;
            case 69 -> ModEntities.EXTERNAL_ERRORMAN;
            case 70 -> ModEntities.UMBRITH;
            case 71 -> ModEntities.THE_WATCHER;
            case 72 -> ModEntities.EXTERNAL_GHOST_WINDOW;
            case 73 -> ModEntities.EXTERNAL_D13_GLITCH;
            case 74 -> ModEntities.MAN_FROM_WINDOW;
            case 75 -> ModEntities.SPECTRUM_1;
            // Fallback for indices with no explicit case. For 76, 76 % 5 = 1 gives SPECTER; for 80
            // the remainder 0 gives SKINWALKER. Java's % keeps the sign of the dividend, so a
            // negative index such as -2 yields -2, matches no case and lands on UMBRITH, as does
            // remainder 4.
            default -> switch (levelIndex % 5) {
                case 0 -> ModEntities.SKINWALKER;
                case 1 -> ModEntities.SPECTER;
                case 2 -> ModEntities.ECHO_CHILD;
                case 3 -> ModEntities.BLOODCLAW;
                default -> ModEntities.UMBRITH;
            };
        };
    }
}
