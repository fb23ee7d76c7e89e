/*
 * Ordered tests of each way the console can move the player between dimensions: a portal back to
 * the overworld, falling into the void, breaking or using a structure block, sleeping, dying, a
 * long stay in a bridge level, and a framed portal in the overworld. One test checks which mobs
 * may spawn in a level. until repeats an attempt because several routes fire only after waiting or
 * by chance, and it keeps every line for the failure message. nextToPlayer places and acts on a
 * block beside the player, and find locates a block on the player's layer. The tests share the
 * player's position and cooldowns, so the order matters.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Each route trigger the console can raise; the order keeps every trigger's cooldown in reach. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RoutesTest {
    /** Repeats the attempt until a line it printed starts with the prefix; returns every line. */
    private static List<String> until(String prefix, int tries, Supplier<List<String>> attempt) {
        List<String> all = new ArrayList<>();
        // The check covers every line gathered so far, so the loop stops after the first attempt
        // that prints a match; all lines of that attempt are kept.
        for (int i = 0; i < tries && all.stream().noneMatch(line -> line.startsWith(prefix)); i++) {
            all.addAll(attempt.get());
        }
        assertTrue(all.stream().anyMatch(line -> line.startsWith(prefix)),
                () -> prefix + " never came; last lines " + all.subList(Math.max(0, all.size() - 20), all.size()));
        return all;
    }

    private static boolean moved(List<String> lines) {
        return lines.stream().anyMatch(line -> line.startsWith("[dimension] "));
    }

    /** Places the block next to the player and runs the action (break or use) on it. */
    private static List<String> nextToPlayer(String block, String action) {
        BlockPos feet = ConsoleHost.player().blockPosition();
        // One block in +x from the feet, at the same height.
        String at = (feet.getX() + 1) + " " + feet.getY() + " " + feet.getZ();
        return ConsoleHost.run("place " + at + " " + block, action + " " + at);
    }

    @Test
    @Order(1)
    void aPortalLeadsBackToTheRememberedOverworldPoint() {
        // This is the overworld point the return line must echo, as 3.5 -54.0 7.5.
        ConsoleHost.run("tp 3.5 -54 7.5");
        List<String> lines = until("[dimension] minecraft:overworld", 8, () -> {
            // Each attempt ticks 900 and then teleports to heaven before it looks for the block.
            List<String> attempt = new ArrayList<>(ConsoleHost.run("tick 900", "/dimension teleport heaven"));
            BlockPos portal = find(Blocks.f_50147_);
            attempt.addAll(ConsoleHost.run("use " + portal.getX() + " " + portal.getY() + " " + portal.getZ()));
            return attempt;
        });
        assertTrue(lines.contains("[chat] you are back where it started"));
        assertTrue(lines.contains("[dimension] minecraft:overworld 3.5 -54.0 7.5"));
    }

    @Test
    @Order(2)
    void theVoidRoutesOnlyAfterItsCooldown() {
        // Ten ticks at y -80 must not move the player yet; the route comes only within the 800
        // ticks that follow.
        assertFalse(moved(ConsoleHost.run("tp 3.5 -80 7.5", "tick 10")));
        List<String> lines = ConsoleHost.run("tick 800");
        assertTrue(lines.contains("[chat] No exit vector found"));
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[dimension] spectrums:level_")));
    }

    @Test
    @Order(3)
    void breakingThenUsingAStructureBlockInALevelRoutesOn() {
        until("[chat] wall moved", 40, () -> {
            List<String> attempt = new ArrayList<>(ConsoleHost.run("/dimension teleport level_0", "tick 200"));
            attempt.addAll(nextToPlayer("minecraft:cracked_stone_bricks", "break"));
            return attempt;
        });
        // The second loop uses a chiseled block instead of breaking one, and waits 2400 ticks
        // after each teleport.
        until("[chat] wall moved", 8, () -> {
            ConsoleHost.run("/dimension teleport level_0", "tick 2400");
            return nextToPlayer("minecraft:chiseled_stone_bricks", "use");
        });
    }

    @Test
    @Order(4)
    void sleepingOrDyingRoutesOn() {
        until("[chat] sleep cycle rerouted", 30,
                () -> ConsoleHost.run("/dimension teleport level_0", "sleep on", "tick 65", "sleep off", "tick 1000"));
        until("[chat] respawn dimension mismatch", 20,
                () -> ConsoleHost.run("/dimension teleport level_13", "die", "respawn", "tick"));
    }

    @Test
    @Order(5)
    void aLongStayInABridgeLevelRoutesOn() {
        // Up to 40 stays of 1200 ticks in level_3; the route must also have played the
        // noises_screen sound.
        List<String> lines = until("[chat] transit space unstable", 40, () -> ConsoleHost.run("/dimension teleport level_3", "tick 1200"));
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[sound] spectrums:noises_screen ")));
    }

    @Test
    @Order(6)
    void onlyHorrorsMayJoinALevel() {
        // After respawn a cow spawns normally; inside level_62 cows and sheep are cancelled while
        // the_watcher spawns.
        ConsoleHost.run("respawn");
        assertEquals(List.of("[spawn] minecraft:cow 3.0 -54.0 3.0"), ConsoleHost.run("spawn minecraft:cow 3 -54 3"));
        ConsoleHost.run("/dimension teleport level_62");
        assertEquals(List.of("[cancelled] minecraft:cow 5.0 -47.0 5.0"), ConsoleHost.run("spawn minecraft:cow 5 -47 5"));
        assertEquals(List.of("[cancelled] minecraft:sheep 5.0 -47.0 5.0"), ConsoleHost.run("spawn minecraft:sheep 5 -47 5"));
        assertEquals(List.of("[spawn] spectrums:the_watcher 5.0 -47.0 5.0"), ConsoleHost.run("spawn spectrums:the_watcher 5 -47 5"));
    }

    @Test
    @Order(7)
    void standingInAFramedPortalInTheOverworldRoutes() {
        // Builds a quartz, white concrete, quartz column at x 41 z 40, one block east of the
        // player, from y -55 to -53, and then waits 40 ticks.
        List<String> lines = ConsoleHost.run("respawn", "tick 900", "tp 40.5 -54 40.5", "place 41 -55 40 minecraft:quartz_block",
                "place 41 -54 40 minecraft:white_concrete", "place 41 -53 40 minecraft:quartz_block", "tick 40");
        assertTrue(lines.contains("[chat] old_world=true"), lines::toString);
    }

    private static BlockPos find(net.minecraft.world.level.block.Block block) {
        Level level = ConsoleHost.player().level();
        BlockPos feet = ConsoleHost.player().blockPosition();
        // Searches only the feet's layer, 121 by 121, and returns the first match in iteration
        // order; when nothing matches it fails with an AssertionError naming the block.
        for (BlockPos pos : BlockPos.m_121940_(feet.m_7918_(-60, 0, -60), feet.m_7918_(60, 0, 60))) {
            if (level.m_8055_(pos).m_60713_(block)) {
                return pos;
            }
        }
        throw new AssertionError("no " + block + " near " + feet);
    }
}
