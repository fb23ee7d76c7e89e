/*
 * Drives the shared console host through game time to check the managers that start horror
 * unprompted. Before game time 10000, only ambient sounds play. At 10000, a spawn line followed by
 * an appear sound shows up, and later runs eventually bring slowness and a screen-mode packet. The
 * order annotations run the spawn test before the entity1 test, because both read state the host
 * keeps between runs, such as game time and the player's stored tags. The asserted times only hold
 * when this class starts with the game clock at zero.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The player-tick managers that bring horror on their own, from game time 10000. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AmbientHorrorTest {
    @Test
    @Order(1)
    void fromGameTime10000AmbientSpawnsRareEventsAndTheGlitchStareComeOnTheirCooldowns() {
        // 9999 ticks stop one short of 10000, so no spawn line may appear yet, while the ambient
        // sound pool must already have played.
        List<String> early = ConsoleHost.run("tick 9999");
        assertFalse(early.stream().anyMatch(line -> line.startsWith("[spawn] ")), early::toString);
        assertTrue(early.stream().anyMatch(line -> line.startsWith("[sound] spectrums:random_ambient_")), early::toString);

        List<String> first = ConsoleHost.run("tick");
        // Scans adjacent pairs from index 1 so that get(i - 1) stays in range, looking for a spawn
        // line directly followed by an appear sound.
        assertTrue(IntStream.range(1, first.size()).anyMatch(i -> first.get(i - 1).startsWith("[spawn] spectrums:")
                && first.get(i).startsWith("[sound] spectrums:appear ")), first::toString);
        EntitiesTest.home();
        // After returning home, 9999 more ticks must leave both stored times at 10000, the tick of
        // the first spawn and rare event.
        ConsoleHost.run("tick 9999");
        assertEquals(10000L, ConsoleHost.player().getPersistentData().m_128454_("SpectrumsLastAmbientSpawn"));
        assertEquals(10000L, ConsoleHost.player().getPersistentData().m_128454_("SpectrumsLastRareEvent"));

        List<String> later = new ArrayList<>();
        // Runs up to eight blocks of 10000 ticks and stops early once the slowness line appears.
        // Only the last run's lines are kept, so both checks below read that run.
        for (int i = 0; i < 8 && !later.contains("[effect] minecraft:slowness 70 1"); i++) {
            later = ConsoleHost.run("tick 10000");
        }
        assertTrue(later.contains("[effect] minecraft:slowness 70 1"), later::toString);
        assertTrue(later.contains("[client] mode screen sad_error") || later.contains("[client] mode screen entity_glitch"), later::toString);
    }

    @Test
    @Order(2)
    void entity1ComesNowAndThenAndOnTheEvent() {
        List<String> lines = List.of();
        // Repeats 10000-tick runs until the 0.18 strength, 55-tick distortion arrives, then
        // expects the entity1 essence sound in that same run.
        for (int i = 0; i < 10 && !lines.contains("[client] distortion 0.18 55 false false"); i++) {
            lines = ConsoleHost.run("tick 10000");
        }
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[sound] spectrums:entity1_essence ")), lines::toString);

        EntitiesTest.home();
        lines = ConsoleHost.run("/event start entity1");
        double[] at = EntitiesTest.spawnedAt(lines, "spectrums:entity1");
        double distance = Math.hypot(at[0] - ConsoleHost.player().m_20185_(), at[2] - ConsoleHost.player().m_20189_());
        // The event spawns entity1 51 to 89 blocks from the player, measured horizontally.
        assertTrue(distance >= 51 && distance <= 89, lines::toString);
        assertTrue(lines.contains("[ok] Started horror event: entity1"), lines::toString);
    }
}
