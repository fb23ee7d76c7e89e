/*
 * Runs console commands through ConsoleHost and checks the signs that horror events place near the
 * player. Each sign is found from a wood-placing sound line and then read back with a block
 * command.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class SignsTest {
    private static final String PLACED = "[sound] minecraft:block.wood.place ";

    /** The `block` line of each sign whose placing sound the lines hold. */
    private static List<String> signs(List<String> lines) {
        return lines.stream().filter(line -> line.startsWith(PLACED))
                .map(line -> ConsoleHost.run("block " + line.substring(PLACED.length())).get(0)).toList();
    }

    @Test
    void dieSignsAndWarningSignsAppearNearThePlayer() {
        List<String> one = signs(ConsoleHost.run("tp 0.5 -54 0.5", "/event start die_sign"));
        assertEquals(1, one.size());
        assertTrue(one.get(0).matches("\\[block] -?\\d+ -54 -?\\d+ minecraft:dark_oak_sign\\[rotation=\\d+] §4DIE"), one::toString);
        List<String> burst = signs(ConsoleHost.run("/event start die_sign_burst"));
        assertTrue(burst.size() >= 3 && burst.stream().allMatch(line -> line.endsWith(" §4DIE")), burst::toString);

        List<String> periodic = List.of();
        // Each round advances 10400 ticks, and the loop stops at the first round that places a
        // sign, so it runs at most 20 rounds, or 208000 ticks.
        for (int i = 0; i < 20 && periodic.isEmpty(); i++) {
            periodic = signs(ConsoleHost.run("tick 10400"));
        }
        assertTrue(periodic.stream().anyMatch(line -> line.matches(".*sign\\[rotation=\\d+] (LOOK UP|RUN|DON'T SLEEP|HE SEES YOU|TURN AROUND|YOU LEFT THE DOOR OPEN)")), periodic::toString);
    }

    @Test
    void noSignIsPlacedInMidAir() {
        // At y 40 the event still reports that it started, but it must place no sign in mid-air.
        List<String> lines = ConsoleHost.run("tp 0.5 40 0.5", "/event start die_sign_burst");
        assertTrue(lines.contains("[ok] Started horror event: die_sign_burst"));
        assertEquals(List.of(), signs(lines));
    }
}
