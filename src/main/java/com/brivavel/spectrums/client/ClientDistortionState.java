/*
 * Keeps the client's distortion effects as static fields that packets raise and a per-tick call
 * winds down. apply merges each incoming packet by taking the larger strength and timers, and may
 * pause the game's sound manager. clientTick must run once per client tick: it counts the timers
 * down, fades strength once the distortion timer is spent, and resumes sound when the mute timer
 * ends. The getters let other client code read the current values.
 */
package com.brivavel.spectrums.client;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.packets.ClientDistortionPacket;

import net.minecraft.client.Minecraft;

public final class ClientDistortionState {
    private static int sanity = 100;
    private static int distortionTicks;
    private static int flashImageTicks;
    private static int mutedTicks;
    private static float strength;
    private static boolean soundPaused;
    private static String fogMode = "beta";
    private static String uiMode = "beta";
    private static String textureMode = "old";
    private static String screenMode = "static";

    private ClientDistortionState() {
    }

    public static void setSanity(int value) {
        // Clamps to 0..100, so 130 is stored as 100 and -5 as 0.
        sanity = Math.max(0, Math.min(100, value));
    }

    public static int sanity() {
        return sanity;
    }

    public static float visualIntensity() {
        return strength;
    }

    public static boolean shouldFlashImage() {
        return flashImageTicks > 0;
    }

    public static String fogMode() {
        return fogMode;
    }

    public static String uiMode() {
        return uiMode;
    }

    public static String textureMode() {
        return textureMode;
    }

    public static String screenMode() {
        return screenMode;
    }

    /**
     * Unrecognised channel names are ignored, and the value is stored without checks.
     */
    public static void setMode(String channel, String value) {
        if ("fog".equals(channel)) {
            fogMode = value;
        } else if ("ui".equals(channel)) {
            uiMode = value;
        } else if ("texture".equals(channel)) {
            textureMode = value;
        } else if ("screen".equals(channel)) {
            screenMode = value;
        }
    }

    public static void apply(ClientDistortionPacket packet) {
        // Taking the maximum means a weaker packet never cuts short a stronger effect already
        // running.
        strength = Math.max(strength, packet.strength());
        // Duration is capped at 120 ticks, so a packet asking for 200 sets at most 120, and a
        // shorter one never shortens the remaining time.
        distortionTicks = Math.max(distortionTicks, Math.min(120, packet.durationTicks()));

        if (packet.flashImage()) {
            flashImageTicks = Math.max(flashImageTicks, Math.min(22, packet.durationTicks()));
        }

        if (packet.muteSound()) {
            mutedTicks = Math.max(mutedTicks, Math.min(60, packet.durationTicks()));
            // Called after the mute timer is set, so clientTick resumes sound only once that timer
            // reaches zero.
            pauseSound();
        }
    }

    public static void clientTick() {
        if (distortionTicks > 0) {
            distortionTicks--;
        } else {
            // Strength holds steady while distortion ticks remain, then shrinks by 0.86 per tick;
            // from 1.0 it drops below 0.01 after 31 ticks and is snapped to zero.
            strength *= 0.86F;
            if (strength < 0.01F) {
                strength = 0.0F;
            }
        }

        if (flashImageTicks > 0) {
            flashImageTicks--;
        }

        if (mutedTicks > 0) {
            mutedTicks--;
        } else if (soundPaused) {
            resumeSound();
        }
    }

    private static void pauseSound() {
        // Guards against pausing twice while a pause is already in effect.
        if (soundPaused) {
            return;
        }

        try {
            Minecraft.m_91087_().m_91106_().m_120391_();
            // Set only after the call returns, so a failed pause leaves the flag false and
            // clientTick will not try to resume.
            soundPaused = true;
        } catch (RuntimeException exception) {
            Spectrums.LOGGER.debug("Could not pause sound manager for distortion event", exception);
        }
    }

    private static void resumeSound() {
        try {
            Minecraft.m_91087_().m_91106_().m_120407_();
        } catch (RuntimeException exception) {
            Spectrums.LOGGER.debug("Could not resume sound manager after distortion event", exception);
        }

        // Cleared even when resuming throws, so a failing resume is not retried every tick.
        soundPaused = false;
    }
}
