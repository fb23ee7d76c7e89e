// Stand-in for Minecraft's SoundSource (host, not served here): the volume slider a sound uses.
package net.minecraft.sounds;

public enum SoundSource {
    AMBIENT, BLOCKS, HOSTILE, PLAYERS
}
