/*
 * Checks liminal level travel and building through console commands. Teleporting by name, alias or
 * index must land the player on a solid block with air at feet and head. Wrong targets are
 * refused, and the inhabitant command works only inside a level. Arrival must build the player's
 * 32-block cell and its four neighbours with each level's own blocks and features, and walking
 * onto unbuilt ground must build it. block and feet read the world's state, and specialBlocks
 * scans around the player for signs, chests, doors and stained glass. Under OrderAnnotation the
 * unordered tests run after the one marked Order(1).
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavel.spectrums.dimensions.LevelEntityAssignments;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LevelsTest {
    /** The block the console's `block` line prints there, e.g. "minecraft:stone". */
    private static String block(int x, int y, int z) {
        // Drops the echoed prefix and coordinates and keeps the rest of the first line, which can
        // include block state or contents.
        return ConsoleHost.run("block " + x + " " + y + " " + z).get(0).replace("[block] " + x + " " + y + " " + z + " ", "");
    }

    private static BlockPos feet() {
        return ConsoleHost.player().blockPosition();
    }

    @Test
    void teleportLandsOnABuiltFloorByEveryCommandAndAlias() {
        List<String> lines = ConsoleHost.run("/dimension teleport field");
        assertTrue(lines.contains("[effect] minecraft:nausea 180 0"), lines::toString);
        assertTrue(lines.contains("[client] distortion 0.85 180 true true"), lines::toString);
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[sound] spectrums:taken_to_the_liminal_dimension")));
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[dimension] spectrums:level_1 ")));
        assertTrue(lines.contains("[ok] Teleported to Level 1 - Endless Field (infinite fields)"));

        // Map.of gives no fixed iteration order, so the three commands may run in any order; each
        // one is checked on its own.
        Map<String, String> targets = Map.of(
                "/spectrums level level_62", "[ok] Teleported to Level 62 - Netherrack Choir (netherrack level)",
                "/spectrums dimension teleport tree_line", "[ok] Teleported to Level 76 - Fog Tree Line (tree line forest)",
                "/spectrums cheat level the_heaven", "[ok] Teleported to Level 64 - The Heaven (the heaven)");
        targets.forEach((command, expected) -> {
            assertTrue(ConsoleHost.run(command).contains(expected), command);
            BlockPos feet = feet();
            // The block under the feet must not be air, while the feet and head blocks must be
            // air.
            assertFalse(block(feet.getX(), feet.getY() - 1, feet.getZ()).equals("minecraft:air"), command);
            assertEquals("minecraft:air", block(feet.getX(), feet.getY(), feet.getZ()), command);
            assertEquals("minecraft:air", block(feet.getX(), feet.getY() + 1, feet.getZ()), command);
        });
    }

    @Test
    void aWrongTargetIsRefused() {
        // Covers an unknown name, an index past the range, a negative index and a bare "level"
        // with no index, and each gets the same single error line.
        for (String target : List.of("nowhere", "level_77", "level_-1", "level")) {
            List<String> lines = ConsoleHost.run("/dimension teleport " + target);
            assertEquals(List.of("[error] Unknown level target: " + target), lines);
        }
    }

    @Test
    @Order(1)
    void theInhabitantIsPlacedOnlyInsideALevel() {
        // Order(1) makes this test run before the unordered tests move the player into levels, and
        // this first assertion needs the player to be outside one.
        assertEquals(List.of("[error] This command only works inside Spectrums levels."), ConsoleHost.run("/dimension inhabitant"));
        ConsoleHost.run("/dimension teleport level_7");
        String id = LevelEntityAssignments.primaryInhabitant(7).getId().toString();
        List<String> lines = ConsoleHost.run("/dimension inhabitant");
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[spawn] " + id + " ")), lines::toString);
        assertTrue(lines.contains("[ok] Level inhabitant placed."));
    }

    /** Each sample level: a block of its type at an offset from the anchor of each neighbour cell. */
    @Test
    void arrivalBuildsTheCellAndItsNeighboursThenWalkingBuildsMore() {
        // Columns: teleport target, x offset from the cell anchor, y offset from the block under
        // the feet, z offset, and the expected block.
        Object[][] samples = {
                {"level_0", 2, 1, 0, "minecraft:cobblestone"},        // corridor wall
                {"level_2", 0, 1, 0, "minecraft:water"},              // flooded tunnel
                {"dead_forest", -2, 1, 2, "minecraft:dark_oak_log"},  // dead tree
                {"stone_maze", 0, 5, 0, "minecraft:bedrock"},         // labyrinth ceiling
                {"heaven", 0, 2, 0, "minecraft:jukebox"},             // record shrine
                {"netherrack", 0, 0, 0, "minecraft:netherrack"},      // netherrack floor
                {"tree_line", -3, 1, -15, "minecraft:cobblestone"}};  // walled passage
        List<String> found = new ArrayList<>();
        for (Object[] sample : samples) {
            ConsoleHost.run("/dimension teleport " + sample[0]);
            BlockPos feet = feet();
            // floorDiv keeps the cells correct for negative coordinates: x -1 falls in cell -1,
            // not cell 0 as plain division would give.
            int cellX = Math.floorDiv(feet.getX(), 32);
            int cellZ = Math.floorDiv(feet.getZ(), 32);
            for (int[] cell : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                // Example: feet at x 40 is cell 1; the east neighbour's anchor is 2 * 32 + 16 =
                // 80, and level_0's offset of 2 gives 82.
                int x = (cellX + cell[0]) * 32 + 16 + (int) sample[1];
                int z = (cellZ + cell[1]) * 32 + 16 + (int) sample[3];
                assertEquals(sample[4], block(x, feet.getY() - 1 + (int) sample[2], z), sample[0] + " " + x + " " + z);
            }
            // Gathered across all seven samples, because each kind checked below needs to appear
            // in only one of them.
            found.addAll(specialBlocks(feet));
        }
        for (String kind : List.of("sign[", "chest ", "oak_door[half=lower]", "oak_door[half=upper]", "white_stained_glass")) {
            assertTrue(found.stream().anyMatch(line -> line.contains(kind)), kind);
        }
        assertTrue(found.stream().anyMatch(line -> line.matches(".*sign\\[rotation=\\d+] (LOOK UP|RUN|DON'T SLEEP|HE SEES YOU|TURN AROUND|NO EXIT)")), found::toString);
        // Matches a chest line that lists a stack of 64 of some item followed by a stack of 16.
        assertTrue(found.stream().anyMatch(line -> line.matches(".*chest 64 minecraft:\\w+, 16 .*")), found::toString);

        BlockPos feet = feet();
        // Six cells east of the player's cell is beyond the neighbour ring that arrival builds, so
        // the ground there starts as air.
        int x = (Math.floorDiv(feet.getX(), 32) + 6) * 32 + 16;
        assertEquals("minecraft:air", block(x, feet.getY() - 1, feet.getZ()));
        // After 40 ticks standing there, the block under the player must now be grass.
        ConsoleHost.run("tp " + x + " " + feet.getY() + " " + feet.getZ(), "tick 40");
        assertEquals("minecraft:grass_block", block(x, feet.getY() - 1, feet.getZ()));
    }

    /** The `block` lines of signs, chests, doors and portal cores in the five cells around the player. */
    private static List<String> specialBlocks(BlockPos feet) {
        Level level = ConsoleHost.player().level();
        List<String> lines = new ArrayList<>();
        // Scans 121 by 121 columns over 5 layers, from one below the feet to three above, which is
        // 73205 positions.
        for (BlockPos pos : BlockPos.m_121940_(feet.m_7918_(-60, -1, -60), feet.m_7918_(60, 3, 60))) {
            String id = level.m_8055_(pos).toString();
            // Matches substrings of the block state's text, so any sign, chest, door or stained
            // glass variant counts.
            if (id.contains("sign") || id.contains("chest") || id.contains("door") || id.contains("stained_glass")) {
                lines.add(block(pos.getX(), pos.getY(), pos.getZ()));
            }
        }
        return lines;
    }
}
