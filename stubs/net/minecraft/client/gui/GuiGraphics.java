// Stand-in for Minecraft's GuiGraphics (host, not served here): what a HUD overlay draws on, the
// size of the screen. Nothing is drawn: each fill and blit is recorded, and the host prints a
// summary of them, naming any blitted texture that the class path lacks.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final int width;
    private final int height;
    private final List<Fill> fills = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** fill: a rectangle of one ARGB colour between two corners */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    /** blit: a width x height part of a texture, from (u, v) of a texture of the given size */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, u, v, width, height, textureWidth, textureHeight));
    }

    /**
     * One line of what was drawn: fills by kind (covering the screen, one-pixel rows across it, the
     * rest, with the colours of those covering the screen), blits by texture, and missing textures.
     */
    public String summary() {
        if (fills.isEmpty() && blits.isEmpty()) {
            return "nothing drawn";
        }
        int lines = 0;
        int other = 0;
        List<String> screenColors = new ArrayList<>();
        for (Fill fill : fills) {
            boolean fullWidth = fill.x1() <= 0 && fill.x2() >= width;
            if (fullWidth && fill.y1() <= 0 && fill.y2() >= height) {
                screenColors.add(String.format(Locale.ROOT, "#%08X", fill.color()));
            } else if (fullWidth && fill.y2() - fill.y1() == 1) {
                lines++;
            } else {
                other++;
            }
        }
        Map<ResourceLocation, Integer> textures = new LinkedHashMap<>();
        Set<ResourceLocation> missing = new LinkedHashSet<>();
        for (Blit blit : blits) {
            textures.merge(blit.texture(), 1, Integer::sum);
            String path = "/assets/" + blit.texture().m_135827_() + "/" + blit.texture().m_135815_();
            if (GuiGraphics.class.getResource(path) == null) {
                missing.add(blit.texture());
            }
        }
        StringBuilder text = new StringBuilder();
        text.append(fills.size()).append(" fills (").append(screenColors.size()).append(" full-screen");
        if (!screenColors.isEmpty()) {
            text.append(' ').append(screenColors);
        }
        text.append(", ").append(lines).append(" lines, ").append(other).append(" other), ");
        text.append(blits.size()).append(" blits");
        if (!textures.isEmpty()) {
            List<String> used = new ArrayList<>();
            textures.forEach((texture, count) -> used.add(texture + " x" + count));
            text.append(" (").append(String.join(", ", used)).append(')');
        }
        if (!missing.isEmpty()) {
            List<String> names = new ArrayList<>();
            missing.forEach(texture -> names.add(texture.toString()));
            text.append(", missing textures: ").append(String.join(", ", names));
        }
        return text.toString();
    }

    private record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    private record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }
}
