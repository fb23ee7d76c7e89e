package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ScreenChainTest {
    @Test
    void screenChainSendsItsFourScreensOnePerSpacing() {
        ConsoleHost.run("/event start screen_chain");
        List<Integer> shownAt = new ArrayList<>();
        for (int tick = 0; tick < 80; tick++) {
            if (ConsoleHost.run("tick").stream().anyMatch(line -> line.startsWith("[client] mode screen "))) {
                shownAt.add(tick);
            }
        }
        // Due at the queueing game time and 18, 36 and 54 after it; tick 0 ends one game tick later.
        assertEquals(List.of(0, 17, 35, 53), shownAt);
    }
}
