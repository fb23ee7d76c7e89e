// Stand-in for Forge's NetworkDirection (host, not served here).
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT, PLAY_TO_SERVER
}
