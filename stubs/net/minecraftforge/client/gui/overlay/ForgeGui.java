// Stand-in for Forge's ForgeGui (host, not served here): the HUD. Each frame it draws the vanilla
// parts, then the overlays mods registered; before each part it posts RenderGuiOverlayEvent.Pre on
// the Forge bus, and a cancelled part is hidden for that frame. The vanilla parts' own drawing is
// not reproduced: the host names the parts drawn, and the health and food rows raise the height
// above the hotbar where the next row of their side is drawn. A mod overlay draws on a recording
// GuiGraphics, and the host prints what it drew.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.HostOutput;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui {
    private static final IGuiOverlay VANILLA_PART = (gui, graphics, partialTick, width, height) -> {
    };
    /** The height above the bottom of the screen where the next row of the left (right) side goes. */
    public int leftHeight;
    public int rightHeight;
    private final Minecraft minecraft;
    private final List<NamedGuiOverlay> overlays = new ArrayList<>();

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Adds an overlay drawn after every other part. */
    public void addAboveAll(NamedGuiOverlay overlay) {
        for (NamedGuiOverlay registered : overlays) {
            if (registered.id().equals(overlay.id())) {
                throw new IllegalStateException("GUI overlay registered twice: " + overlay.id());
            }
        }
        overlays.add(overlay);
    }

    /** Draws the HUD of one frame and prints it. With the HUD hidden no vanilla part is drawn. */
    public void render(float partialTick, int width, int height) {
        leftHeight = 39;
        rightHeight = 39;
        if (!minecraft.f_91066_.f_92062_) {
            Player player = minecraft.f_91074_;
            boolean survival = player != null && !player.m_7500_() && !player.m_5833_();
            GuiGraphics graphics = new GuiGraphics(width, height);
            List<String> drawn = new ArrayList<>();
            for (VanillaGuiOverlay part : VanillaGuiOverlay.values()) {
                IGuiOverlay drawing = part == VanillaGuiOverlay.PLAYER_HEALTH ? (gui, g, pt, w, h) -> gui.leftHeight += 10
                        : part == VanillaGuiOverlay.FOOD_LEVEL ? (gui, g, pt, w, h) -> gui.rightHeight += 10 : VANILLA_PART;
                if ((survival || !part.survivalOnly()) && draw(new NamedGuiOverlay(part.id(), drawing), graphics, partialTick, width, height)) {
                    drawn.add(part.id().toString());
                }
            }
            if (!drawn.isEmpty()) {
                HostOutput.print("render", "vanilla " + String.join(" ", drawn));
            }
        }
        for (NamedGuiOverlay overlay : overlays) {
            GuiGraphics graphics = new GuiGraphics(width, height);
            if (draw(overlay, graphics, partialTick, width, height)) {
                HostOutput.print("render", "overlay " + overlay.id() + ": " + graphics.summary());
            }
        }
    }

    private boolean draw(NamedGuiOverlay overlay, GuiGraphics graphics, float partialTick, int width, int height) {
        if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay))) {
            HostOutput.print("render", "hidden " + overlay.id());
            return false;
        }
        overlay.overlay().render(this, graphics, partialTick, width, height);
        return true;
    }
}
