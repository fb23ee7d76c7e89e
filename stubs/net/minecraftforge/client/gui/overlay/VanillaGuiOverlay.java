// Stand-in for Forge's VanillaGuiOverlay (host, not served here): the game's own HUD parts, in the
// order they are drawn, each with its id in the minecraft namespace. Some show only to a player
// who can be hurt and get hungry (not in creative or spectator mode).
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE(false),
    HOTBAR(false),
    CROSSHAIR(false),
    PLAYER_HEALTH(true),
    FOOD_LEVEL(true),
    EXPERIENCE_BAR(true),
    POTION_ICONS(false),
    CHAT_PANEL(false);

    private final ResourceLocation id;
    private final boolean survivalOnly;

    VanillaGuiOverlay(boolean survivalOnly) {
        this.id = new ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT));
        this.survivalOnly = survivalOnly;
    }

    public ResourceLocation id() {
        return id;
    }

    /** Whether the part shows only outside creative and spectator mode. */
    public boolean survivalOnly() {
        return survivalOnly;
    }
}
