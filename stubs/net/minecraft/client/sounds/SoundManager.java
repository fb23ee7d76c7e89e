// Stand-in for Minecraft's SoundManager (host, not served here): what the player hears can be
// paused and resumed; each change is a host line.
package net.minecraft.client.sounds;

import net.minecraft.server.HostOutput;

public class SoundManager {
    private boolean paused;

    /** pause: every sound holds */
    public void m_120391_() {
        if (!paused) {
            paused = true;
            HostOutput.print("client", "sound paused");
        }
    }

    /** resume */
    public void m_120407_() {
        if (paused) {
            paused = false;
            HostOutput.print("client", "sound resumed");
        }
    }

    /** Whether sound is paused (for the host's status line). */
    public boolean isPaused() {
        return paused;
    }
}
