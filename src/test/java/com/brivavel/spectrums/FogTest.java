/*
 * Checks the fog that the console reports on render, first for the /fog modes outside the liminal
 * levels and then inside level_0, where the level's own colour and the client's distortion shape
 * it. Teleporting in sets the distortion to 0.85; 200 ticks later it has fallen to 0, and the near
 * and far planes are compared in both states. assertLevelFogColor recomputes the expected colour
 * from the level definition and the current game time, so the test never hard-codes a colour that
 * pulses.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavel.spectrums.client.ClientDistortionState;
import com.brivavel.spectrums.dimensions.LiminalLevelDefinition;
import com.brivavel.spectrums.dimensions.LiminalLevels;

import java.util.List;

import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class FogTest {
    /** Outside, black fog darkens and shortens, beta leaves it; in a level it follows the level. */
    @Test
    void fogFollowsTheModeOutsideAndTheLevelAndDistortionInside() {
        assertTrue(ConsoleHost.run("/fog black", "render").containsAll(List.of(
                "[render] fog color 0.015 0.012 0.012", "[render] fog near 0.15 far 12 shape sphere")));
        assertTrue(ConsoleHost.run("/fog heavy", "render").contains("[render] fog near 0.15 far 26 shape sphere"));
        assertTrue(ConsoleHost.run("/fog beta", "render").containsAll(List.of(
                "[render] fog color 0.7 0.8 1", "[render] fog near 176 far 192 shape cylinder")));

        // The way in distorts the view (0.85): the far plane comes in by 17 blocks and the colour darkens.
        List<String> inside = ConsoleHost.run("/dimension teleport level_0", "render");
        assertEquals(0.85F, ClientDistortionState.visualIntensity());
        assertTrue(inside.contains("[render] fog near 0.35 far 17 shape sphere"), inside::toString);
        assertLevelFogColor(inside, 0.85F);
        // Inside a level, black fog gives near 0.05 and far 5, compared with 0.15 and 12 outside.
        assertTrue(ConsoleHost.run("/fog black", "render").contains("[render] fog near 0.05 far 5 shape sphere"));

        // After 200 ticks the distortion is back to 0, and heavy fog inside the level reaches far
        // 18, compared with 26 outside.
        List<String> calm = ConsoleHost.run("/fog heavy", "tick 200", "render");
        assertEquals(0.0F, ClientDistortionState.visualIntensity());
        assertTrue(calm.contains("[render] fog near 0.35 far 18 shape sphere"), calm::toString);
        assertLevelFogColor(calm, 0.0F);
        // Leaves the fog in beta mode, the mode the boot output reports, for whatever runs next.
        ConsoleHost.run("/fog beta");
    }

    /** The level's fog colour, pulsing with game time, darkened by half the distortion. */
    private static void assertLevelFogColor(List<String> lines, float distortion) {
        Level level = ConsoleHost.player().m_9236_();
        LiminalLevelDefinition definition = LiminalLevels.definition(level).orElseThrow();
        // Example: when the sine term is 0 the base shade is 0.72; with distortion 0.85 the factor
        // is 1 - 0.425 = 0.575, so the shade is about 0.414, and a channel of 255 would print
        // about 0.414.
        float shade = (0.72F + 0.12F * (float) Math.sin(level.m_46467_() * 0.035F)) * (1.0F - distortion * 0.5F);
        String color = lines.stream().filter(line -> line.startsWith("[render] fog color ")).findFirst().orElseThrow();
        String[] rgb = color.substring("[render] fog color ".length()).split(" ");
        int[] channels = {definition.fogRed(), definition.fogGreen(), definition.fogBlue()};
        for (int i = 0; i < 3; i++) {
            // Each channel is compared within 0.001 rather than exactly, and the whole colour line
            // is shown on failure.
            assertEquals(channels[i] / 255.0F * shade, Float.parseFloat(rgb[i]), 0.001F, color);
        }
    }
}
