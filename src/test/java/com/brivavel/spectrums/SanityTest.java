/*
 * Checks that sanity stays at 100: the value is sent to the client after 40 ticks and again after
 * a death and respawn. Subtracting 60 through SanityManager.add leaves both the server value and
 * the client's copy at 100.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavel.spectrums.client.ClientDistortionState;
import com.brivavel.spectrums.sanity.SanityManager;

import org.junit.jupiter.api.Test;

class SanityTest {
    @Test
    void sanityStaysFullAndIsSyncedPeriodicallyAndOnClone() {
        assertTrue(ConsoleHost.run("tick 40").contains("[client] sanity 100"));
        assertTrue(ConsoleHost.run("die", "respawn").contains("[client] sanity 100"));

        SanityManager.add(ConsoleHost.player(), -60);
        assertEquals(100, SanityManager.getSanity(ConsoleHost.player()));
        assertEquals(100, ClientDistortionState.sanity());
    }
}
