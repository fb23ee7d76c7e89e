// Stand-in for Forge's RegisterGuiOverlaysEvent (host, not served here): posted on a mod's bus when
// the client loads, to add the mod's HUD overlays to the client's HUD. An overlay's id is the
// mod's namespace (its mod id) and the name it registers.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;

    public RegisterGuiOverlaysEvent(String namespace) {
        this.namespace = namespace;
    }

    /** Adds an overlay drawn above every other HUD part. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        Minecraft.m_91087_().f_91065_.addAboveAll(new NamedGuiOverlay(new ResourceLocation(namespace, id), overlay));
    }
}
