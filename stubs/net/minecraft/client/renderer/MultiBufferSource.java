// Stand-in for Minecraft's MultiBufferSource (host, not served here): where a frame's models are
// drawn, one buffer per render type. Nothing is drawn: each draw records its render type.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public final class MultiBufferSource {
    private final List<RenderType> drawn = new ArrayList<>();

    /** Records one model drawn in the render type. */
    public void draw(RenderType renderType) {
        drawn.add(renderType);
    }

    /** The render types drawn into, in order. */
    public List<RenderType> drawn() {
        return List.copyOf(drawn);
    }
}
