// Stand-in for Forge's RenderGuiOverlayEvent (host, not served here): posted on the Forge bus
// around the drawing of each HUD part.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    private final NamedGuiOverlay overlay;

    protected RenderGuiOverlayEvent(NamedGuiOverlay overlay) {
        this.overlay = overlay;
    }

    /** The HUD part being drawn. */
    public NamedGuiOverlay getOverlay() {
        return overlay;
    }

    /** Posted before the part draws; cancelling it hides the part for this frame. */
    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(NamedGuiOverlay overlay) {
            super(overlay);
        }
    }
}
