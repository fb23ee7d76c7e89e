/*
 * Checks the client side of the mod through the shared host. It covers the asset manifest check at
 * start, how ClientDistortionState reacts to distortion, mode and sanity packets over ticks, and
 * what the HUD overlay draws in retro versus modern UI modes. Each test first calls settle so that
 * effects left by an earlier test have run out. The checks read state right after
 * SpectrumsNetwork.sendToPlayer, so in this host a packet takes effect as soon as it is sent.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavel.spectrums.client.ClientDistortionState;
import com.brivavel.spectrums.geckolib.AssetPathValidator;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.ClientModePacket;
import com.brivavel.spectrums.packets.SanitySyncPacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ClientTest {
    /** The start's manifest check finds every required file on the class path. */
    @Test
    void manifestCheckFindsEveryPlaceholder() {
        // Swaps System.err for a buffer while the validator runs. The finally block restores it,
        // so a thrown check still leaves later output going to the real stream.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            AssetPathValidator.validateClasspath();
        } finally {
            System.setErr(err);
        }
        String text = log.toString(StandardCharsets.UTF_8);
        // The summary must report 253 required entries, and no missing-asset line may be printed.
        assertTrue(text.contains("Spectrums asset manifest checked: 253 required"), text);
        assertFalse(text.contains("Missing Spectrums asset"), text);
    }

    /** The three packets reach the client; strength holds, then decays; the mute pauses sound. */
    @Test
    void distortionHoldsThenDecaysAndMuteResumesSound() {
        settle();
        assertTrue(ConsoleHost.run("/event start silence").containsAll(List.of(
                "[client] mode screen blackout", "[client] sound paused", "[client] distortion 0.4 100 true false")));
        assertEquals("blackout", ClientDistortionState.screenMode());
        // The silence event's mute lasts 61 ticks: after 60 ticks the sound is still paused, and
        // the 61st tick resumes it.
        assertFalse(ConsoleHost.run("tick 60").contains("[client] sound resumed"));
        assertTrue(Minecraft.m_91087_().m_91106_().isPaused());
        assertTrue(ConsoleHost.run("tick 1").contains("[client] sound resumed"));
        // After 100 ticks in all, the strength still reads 0.4. The 101st tick multiplies it by
        // 0.86, and 40 ticks later it reads exactly zero.
        ConsoleHost.run("tick 39");
        assertEquals(0.4F, ClientDistortionState.visualIntensity());
        ConsoleHost.run("tick 1");
        assertEquals(0.4F * 0.86F, ClientDistortionState.visualIntensity(), 1.0E-6F);
        ConsoleHost.run("tick 40");
        assertEquals(0.0F, ClientDistortionState.visualIntensity());

        // Sanity above the range is clamped, so 150 reads back as 100.
        SpectrumsNetwork.sendToPlayer(ConsoleHost.player(), new SanitySyncPacket(150));
        assertEquals(100, ClientDistortionState.sanity());
    }

    /** Tint, scan lines, flash frame and retro HUD; vanilla bars hidden only in a retro UI mode. */
    @Test
    void overlayDrawsDistortionAndRetroHudInRetroUiOnly() {
        settle();
        // The classic UI is a retro mode, so at render the vanilla health, food and experience
        // bars are hidden.
        List<String> retro = ConsoleHost.run("/ui classic", "/spectrums screen crash", "render");
        assertTrue(retro.containsAll(List.of("[render] hidden minecraft:player_health",
                "[render] hidden minecraft:food_level", "[render] hidden minecraft:experience_bar")));
        // The hidden health and food rows still lift the rows drawn above them, past the retro rows.
        assertEquals(49, Minecraft.m_91087_().f_91065_.leftHeight);
        assertEquals(49, Minecraft.m_91087_().f_91065_.rightHeight);
        String overlay = overlay(retro);
        // The overlay line must show the tint colour, 120 scan lines, a generated error-frame
        // texture and the retro HUD texture, with nothing reported missing.
        assertTrue(overlay.contains("[#56080008") && overlay.contains(" 120 lines,")
                && overlay.contains("spectrums:textures/screens/generated/computer_error_frame_")
                && overlay.contains("spectrums:textures/gui/retro_hud.png x20") && !overlay.contains("missing"), overlay);

        // A ui mode packet switches to modern. After 30 ticks no bar is hidden, the vanilla line
        // lists the health and experience bars, and the overlay still draws 120 scan lines but no
        // blits.
        SpectrumsNetwork.sendToPlayer(ConsoleHost.player(), new ClientModePacket("ui", "modern"));
        List<String> modern = ConsoleHost.run("tick 30", "render");
        assertFalse(modern.stream().anyMatch(line -> line.startsWith("[render] hidden")), modern::toString);
        assertTrue(modern.stream().anyMatch(line -> line.startsWith("[render] vanilla ")
                && line.contains("minecraft:player_health") && line.contains("minecraft:experience_bar")));
        overlay = overlay(modern);
        assertTrue(overlay.contains(" 120 lines,") && overlay.contains(" 0 blits"), overlay);
        // Puts the classic UI back, since this test changed it to modern.
        ConsoleHost.run("/ui classic");
    }

    /** A weaker, shorter packet never cuts an effect short; durations are capped; sanity is clamped. */
    @Test
    void strongerLongerDistortionWinsWithinItsCaps() {
        settle();
        // A strong 500-tick flashing packet is followed by a weak 10-tick one, and the weak one
        // must not lower or shorten the first. The 500 ticks are capped: the strength holds
        // through tick 120 and decays on tick 121. The flash shows through tick 21 but not at tick
        // 22.
        SpectrumsNetwork.sendToPlayer(ConsoleHost.player(), new ClientDistortionPacket(0.9F, 500, false, true));
        SpectrumsNetwork.sendToPlayer(ConsoleHost.player(), new ClientDistortionPacket(0.2F, 10, false, false));
        ConsoleHost.run("tick 21");
        assertTrue(ClientDistortionState.shouldFlashImage());
        ConsoleHost.run("tick 1");
        assertFalse(ClientDistortionState.shouldFlashImage());
        ConsoleHost.run("tick 98");
        assertEquals(0.9F, ClientDistortionState.visualIntensity());
        ConsoleHost.run("tick 1");
        assertEquals(0.9F * 0.86F, ClientDistortionState.visualIntensity(), 1.0E-6F);

        // A mute with no duration still pauses the sound, and it resumes on the next tick.
        SpectrumsNetwork.sendToPlayer(ConsoleHost.player(), new ClientDistortionPacket(0.3F, 0, true, false));
        assertTrue(Minecraft.m_91087_().m_91106_().isPaused());
        assertTrue(ConsoleHost.run("tick 1").contains("[client] sound resumed"));

        // Negative sanity is clamped to 0.
        SpectrumsNetwork.sendToPlayer(ConsoleHost.player(), new SanitySyncPacket(-5));
        assertEquals(0, ClientDistortionState.sanity());
        // Leaves sanity at 100 for tests that run after this one.
        SpectrumsNetwork.sendToPlayer(ConsoleHost.player(), new SanitySyncPacket(100));
    }

    /** Lets every distortion, flash and mute of an earlier test run out. */
    private static void settle() {
        // 160 ticks cover the 120-tick capped hold plus the 40 ticks of decay seen above.
        ConsoleHost.run("tick 160");
    }

    /**
     * Returns an empty string when no overlay line was printed, so a missing overlay fails the
     * contains checks with the text shown instead of throwing.
     */
    private static String overlay(List<String> lines) {
        return lines.stream().filter(line -> line.startsWith("[render] overlay spectrums:")).findFirst().orElse("");
    }
}
