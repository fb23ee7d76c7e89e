// Stand-in for Minecraft's MultiPlayerGameMode (host, not served here): the client's side of the
// game being played. The client holds one exactly while a player is in game; the stand-in needs
// nothing else of it.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
}
