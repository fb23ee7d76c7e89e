/*
 * Builds, once at class load, the fixed list of 77 liminal level definitions, with each index 0 to
 * 76 stored at the matching list position. It offers lookups over that list by the current Level's
 * key, by index and by textual alias, plus a sanity-weighted random pick. byAlias parses "level_N"
 * and "levelN" forms, four tree-line names and a fixed alias map. commandTargets supplies
 * suggestion strings that all resolve through byAlias. Nothing here changes after initialization.
 */
package com.brivavel.spectrums.dimensions;

import com.brivavel.spectrums.Spectrums;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class LiminalLevels {
    /**
     * Highest level index; createLevels loops over 0 to MAX_LEVEL - 1 and appends MAX_LEVEL itself
     * separately, giving MAX_LEVEL + 1 entries.
     */
    public static final int MAX_LEVEL = 76;

    /**
     * Initialized before ALIASES in textual order, so createLevels must not read ALIASES, which is
     * still null while it runs.
     */
    public static final List<LiminalLevelDefinition> LEVELS = createLevels();

    /**
     * Lower-case names mapped to level indices, several sharing one index (field, fields and
     * endless_field all give 1). Map.ofEntries rejects duplicate keys, so a repeated name would
     * fail class initialization.
     */
    private static final Map<String, Integer> ALIASES = Map.ofEntries(
            Map.entry("field", 1),
            Map.entry("fields", 1),
            Map.entry("endless_field", 1),
            Map.entry("dead_forest", 5),
            Map.entry("forest", 5),
            Map.entry("hallways", 0),
            Map.entry("endless_hallways", 0),
            Map.entry("endless_house", 13),
            Map.entry("houses", 13),
            Map.entry("brickways", 16),
            Map.entry("void", 40),
            Map.entry("collapse", 40),
            Map.entry("tunnels", 7),
            Map.entry("flooded_tunnels", 7),
            Map.entry("hospital", 21),
            Map.entry("school", 31),
            Map.entry("false_overworld", 41),
            Map.entry("industrial", 44),
            Map.entry("concrete", 46),
            Map.entry("staircase", 48),
            Map.entry("reservoir", 50),
            Map.entry("empty_city", 52),
            Map.entry("abyss", 58),
            Map.entry("static_house", 59),
            Map.entry("terminal", 60),
            Map.entry("moss_maze", 61),
            Map.entry("labyrinth", 61),
            Map.entry("netherrack", 62),
            Map.entry("dirt", 63),
            Map.entry("heaven", 64),
            Map.entry("the_heaven", 64),
            Map.entry("theheaven", 64),
            Map.entry("stone_maze", 65),
            Map.entry("dirt_maze", 66),
            Map.entry("brick_maze", 67),
            Map.entry("yellow_maze", 68),
            Map.entry("redstone_maze", 69),
            Map.entry("blackstone_maze", 70),
            Map.entry("sandstone_maze", 71),
            Map.entry("ice_maze", 72),
            Map.entry("deepslate_maze", 73),
            Map.entry("glass_maze", 74),
            Map.entry("wood_maze", 75)
    );

    private LiminalLevels() {
    }

    /**
     * Compares the level's ResourceKey against every definition's key; true only for keys built by
     * createLevels.
     */
    public static boolean isLiminal(Level level) {
        ResourceKey<Level> currentKey = level.m_46472_();
        return LEVELS.stream().anyMatch(definition -> definition.key().equals(currentKey));
    }

    public static Optional<LiminalLevelDefinition> definition(Level level) {
        ResourceKey<Level> currentKey = level.m_46472_();
        return LEVELS.stream().filter(definition -> definition.key().equals(currentKey)).findFirst();
    }

    /**
     * Below sanity 12 the result is always level 40. From 12 to 27 there is a 35% chance of level
     * 31, otherwise a uniform pick. At 28 or more the pick is uniform over all entries, which
     * include 31 and 40.
     */
    public static LiminalLevelDefinition randomForSanity(Random random, int sanity) {
        if (sanity < 12) {
            // orElse falls back to the last entry, level 76, if index 40 is absent.
            return byIndex(40).orElse(LEVELS.get(LEVELS.size() - 1));
        }
        // The && short-circuits, so nextFloat is drawn only when sanity is below 28, which changes
        // how many values a shared Random consumes per call.
        if (sanity < 28 && random.nextFloat() < 0.35F) {
            return byIndex(31).orElse(LEVELS.get(random.nextInt(LEVELS.size())));
        }
        return LEVELS.get(random.nextInt(LEVELS.size()));
    }

    /**
     * Matches the stored index, not the list position, and returns empty outside 0 to 76, such as
     * -1 or 77.
     */
    public static Optional<LiminalLevelDefinition> byIndex(int index) {
        return LEVELS.stream().filter(level -> level.index() == index).findFirst();
    }

    /**
     * Lower-cases with Locale.ROOT so matching ignores the default locale; a null alias throws
     * from toLowerCase.
     */
    public static Optional<LiminalLevelDefinition> byAlias(String alias) {
        String normalized = alias.toLowerCase(Locale.ROOT);
        // These four names select the tree-line level and are checked first, so they never reach
        // the map.
        if (normalized.equals("tree_line") || normalized.equals("tree_forest") || normalized.equals("tree_path") || normalized.equals("fog_tree_path")) {
            return byIndex(MAX_LEVEL);
        }
        // "level_" is tested before "level" because it also starts with "level"; "level_12" parses
        // 12. A non-numeric suffix such as "level_x" returns empty here rather than falling
        // through.
        if (normalized.startsWith("level_")) {
            try {
                return byIndex(Integer.parseInt(normalized.substring("level_".length())));
            } catch (NumberFormatException ignored) {
                return Optional.empty();
            }
        }
        // "Level7" becomes "level7" and parses 7. A bare "level" leaves an empty suffix, so
        // parseInt throws and the result is empty; no name starting with "level" ever reaches
        // ALIASES.
        if (normalized.startsWith("level")) {
            try {
                return byIndex(Integer.parseInt(normalized.substring("level".length())));
            } catch (NumberFormatException ignored) {
                return Optional.empty();
            }
        }
        // Unknown names give empty rather than throwing; a map value outside 0 to 76 would also
        // give empty via byIndex.
        Integer index = ALIASES.get(normalized);
        return index == null ? Optional.empty() : byIndex(index);
    }

    /**
     * Returns a subset of the alias names, level_0 through level_76, and three of the four
     * tree-line names, each resolving through byAlias; the copy is unmodifiable.
     */
    public static List<String> commandTargets() {
        List<String> targets = new ArrayList<>(List.of(
                "field", "endless_house", "brickways", "void", "tunnels", "dead_forest",
                "false_overworld", "industrial", "concrete", "staircase", "reservoir",
                "abyss", "moss_maze", "labyrinth", "netherrack", "dirt", "heaven", "the_heaven",
                "stone_maze", "dirt_maze", "brick_maze", "yellow_maze", "redstone_maze",
                "blackstone_maze", "sandstone_maze", "ice_maze", "deepslate_maze", "glass_maze", "wood_maze"
        ));
        for (int i = 0; i <= MAX_LEVEL; i++) {
            targets.add("level_" + i);
        }
        targets.add("tree_line");
        targets.add("tree_forest");
        targets.add("fog_tree_path");
        return List.copyOf(targets);
    }

    /**
     * Builds levels 0 to 75 from a ten-entry cycle of type names and fog colours, with per-index
     * overrides, then appends level 76 by hand.
     */
    private static List<LiminalLevelDefinition> createLevels() {
        List<LiminalLevelDefinition> levels = new ArrayList<>();
        // Indexed by i % 10 in parallel with fogColors: entry k of each describes the same type.
        String[] names = {
                "endless hallways",
                "red fog forests",
                "flooded tunnels",
                "abandoned villages",
                "distorted caves",
                "impossible staircases",
                "giant empty cities",
                "silent void plains",
                "underground pipes",
                "frozen wastelands"
        };
        int[][] fogColors = {
                {138, 126, 82},
                {92, 12, 18},
                {20, 44, 58},
                {62, 50, 42},
                {26, 22, 31},
                {80, 77, 92},
                {44, 48, 54},
                {6, 7, 11},
                {38, 54, 52},
                {148, 170, 184}
        };
        for (int i = 0; i <= MAX_LEVEL - 1; i++) {
            String displayName = switch (i) {
                case 0 -> "Level 0 - Wet Office";
                case 1 -> "Level 1 - Endless Field";
                case 5 -> "Level 5 - Dead Forest";
                case 7 -> "Level 7 - Flooded Interior";
                case 13 -> "Level 13 - Repeating Apartments";
                case 16 -> "Level 16 - Brickways";
                case 21 -> "Level 21 - Cold Hospital";
                case 31 -> "Level 31 - Infinite School";
                case 40 -> "Level 40 - Collapse Zone";
                case 41 -> "Level 41 - False Overworld";
                case 42 -> "Level 42 - Empty Farm Grid";
                case 43 -> "Level 43 - Red Rooms";
                case 44 -> "Level 44 - Industrial Underpass";
                case 45 -> "Level 45 - Concrete Motel";
                case 46 -> "Level 46 - Concrete Corridors";
                case 47 -> "Level 47 - Flooded Maintenance";
                case 48 -> "Level 48 - Impossible Stairwell";
                case 49 -> "Level 49 - Dead Village";
                case 50 -> "Level 50 - Reservoir";
                case 51 -> "Level 51 - Storage Maze";
                case 52 -> "Level 52 - Empty City";
                case 53 -> "Level 53 - Service Pipes";
                case 54 -> "Level 54 - Snow Static";
                case 55 -> "Level 55 - White Portal Transit";
                case 56 -> "Level 56 - Black Portal Transit";
                case 57 -> "Level 57 - Broken Library";
                case 58 -> "Level 58 - Low Abyss";
                case 59 -> "Level 59 - Static House";
                case 60 -> "Level 60 - Terminal Collapse";
                case 61 -> "Level 61 - Moss Labyrinth";
                case 62 -> "Level 62 - Netherrack Choir";
                case 63 -> "Level 63 - Dirt Memory";
                case 64 -> "Level 64 - The Heaven";
                case 65 -> "Level 65 - Stone Labyrinth";
                case 66 -> "Level 66 - Dirt Labyrinth";
                case 67 -> "Level 67 - Brick Labyrinth";
                case 68 -> "Level 68 - Yellow Terracotta Labyrinth";
                case 69 -> "Level 69 - Redstone Labyrinth";
                case 70 -> "Level 70 - Blackstone Labyrinth";
                case 71 -> "Level 71 - Sandstone Labyrinth";
                case 72 -> "Level 72 - Ice Labyrinth";
                case 73 -> "Level 73 - Deepslate Labyrinth";
                case 74 -> "Level 74 - Glass Labyrinth";
                case 75 -> "Level 75 - Wooden Labyrinth";
                default -> "Level " + i;
            };
            // For i = 23, type is 3, so typeName is "abandoned villages" and fog is 62, 50, 42.
            int type = i % names.length;
            // Level 40 would otherwise take type 0; forcing 7 only changes its fog to 6, 7, 11,
            // since its typeName has its own case.
            if (i == 40) {
                type = 7;
            }
            String typeName = switch (i) {
                case 1 -> "infinite fields";
                case 5 -> "dead forests";
                case 13 -> "endless houses";
                case 16 -> "brickways";
                case 21 -> "abandoned hospital";
                case 31 -> "infinite school";
                case 40 -> "silent void plains";
                case 41 -> "false overworld";
                case 42 -> "infinite fields";
                case 43 -> "red rooms";
                case 44 -> "industrial tunnels";
                case 45 -> "endless houses";
                case 46 -> "concrete corridors";
                case 47 -> "flooded maintenance";
                case 48 -> "impossible staircases";
                case 49 -> "abandoned villages";
                case 50 -> "reservoir";
                case 51 -> "storage maze";
                case 52 -> "giant empty cities";
                case 53 -> "underground pipes";
                case 54 -> "frozen wastelands";
                case 55 -> "white transit";
                case 56 -> "black transit";
                case 57 -> "broken library";
                case 58 -> "low abyss";
                case 59 -> "static house";
                case 60 -> "terminal void";
                case 61 -> "moss labyrinth";
                case 62 -> "netherrack level";
                case 63 -> "dirt level";
                case 64 -> "the heaven";
                case 65 -> "stone labyrinth";
                case 66 -> "dirt labyrinth";
                case 67 -> "brick labyrinth";
                case 68 -> "yellow terracotta labyrinth";
                case 69 -> "redstone labyrinth";
                case 70 -> "blackstone labyrinth";
                case 71 -> "sandstone labyrinth";
                case 72 -> "ice labyrinth";
                case 73 -> "deepslate labyrinth";
                case 74 -> "glass labyrinth";
                case 75 -> "wood labyrinth";
                default -> names[type];
            };
            // Levels 64 and 5 get fixed fog; level 5 would otherwise take type 5's 80, 77, 92.
            int red = i == 64 ? 208 : i == 5 ? 54 : fogColors[type][0];
            int green = i == 64 ? 220 : i == 5 ? 56 : fogColors[type][1];
            int blue = i == 64 ? 194 : i == 5 ? 56 : fogColors[type][2];
            // Entries are appended in order from 0, so each index equals its list position.
            levels.add(new LiminalLevelDefinition(i, displayName, typeName, red, green, blue, key("level_" + i)));
        }
        // Added outside the loop with its own name, type and fog; its key path matches the loop's
        // "level_" plus index pattern.
        levels.add(new LiminalLevelDefinition(MAX_LEVEL, "Level 76 - Fog Tree Line", "tree line forest", 42, 44, 48, key("level_76")));
        return List.copyOf(levels);
    }

    /**
     * Wraps Spectrums.id(path) in the ResourceKey type that isLiminal and definition compare
     * against.
     */
    private static ResourceKey<Level> key(String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, Spectrums.id(path));
    }
}
