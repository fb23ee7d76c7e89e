// Stand-in for Minecraft's Options (host, not served here): the player's client settings.
package net.minecraft.client;

public class Options {
    /** hideGui: the HUD is hidden (the F1 key) */
    public boolean f_92062_;
}
