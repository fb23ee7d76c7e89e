// Stand-in for Minecraft's client (host, not served here). The host runs the client and its
// integrated server in one process, so the client's level and player are the very objects the
// server holds: the server hands the client its player (followPlayer) at login, after a change of
// level, at respawn and before each client tick and frame. The host drives the client through
// tickClient (each tick) and renderFrame (the console's render line); mods add their renderers and
// HUD overlays through EntityRenderersEvent.RegisterRenderers and RegisterGuiOverlaysEvent.
package net.minecraft.client;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.HostOutput;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The screen (and HUD) size in pixels. */
    private static final int SCREEN_WIDTH = 854;
    private static final int SCREEN_HEIGHT = 480;
    /** Twelve chunks: the fog is thick at the edge of what is drawn and starts a chunk short of it. */
    private static final float RENDER_DISTANCE = 192.0F;
    /** Entities farther from the player than this are not drawn. */
    private static final double ENTITY_DISTANCE = 64.0D;

    /** level: the level the player is in, or null out of game */
    public Level f_91073_;
    /** player, or null out of game */
    public Player f_91074_;
    /** gameMode: present exactly while a player is in game */
    public MultiPlayerGameMode f_91072_;
    /** options */
    public final Options f_91066_ = new Options();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    /** gui: the HUD */
    public final ForgeGui f_91065_ = new ForgeGui(this);
    /** Each entity's position at the last two client ticks. */
    private final Map<Entity, Track> tracks = new WeakHashMap<>();

    private Minecraft() {
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** The client follows the server's player into its level; null when the player left the game. */
    public void followPlayer(Player player) {
        f_91074_ = player;
        f_91073_ = player == null ? null : player.m_9236_();
        f_91072_ = player == null ? null : (f_91072_ == null ? new MultiPlayerGameMode() : f_91072_);
    }

    /** The renderer of each entity type that has one. */
    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** The client's state, for the host's status line. */
    public String describe() {
        return (f_91073_ == null ? "no level" : "level " + f_91073_.m_46472_().m_135782_())
                + " sound " + (soundManager.isPaused() ? "paused" : "on")
                + " hud " + (f_91066_.f_92062_ ? "hidden" : "shown");
    }

    /** One client tick: ClientTickEvent START, the client notes where each entity is, then END. */
    public void tickClient() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            for (Entity entity : f_91073_.entities()) {
                Track track = tracks.get(entity);
                Vec3 now = entity.m_20182_();
                tracks.put(entity, new Track(track == null ? now : track.last(), now));
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Whether the entity moved since its previous tick (it is where it was two client ticks ago). */
    public boolean movedSinceLastTick(Entity entity) {
        Track track = tracks.get(entity);
        return track != null && entity.m_20182_().m_82557_(track.previous()) > 1.0E-6D;
    }

    /**
     * Draws one frame, at a tick, and prints it: the fog (ViewportEvent.ComputeFogColor and
     * RenderFog on the Forge bus, starting from the sky's colour and the render distance), the HUD,
     * then each entity near the player that has a renderer.
     */
    public void renderFrame() {
        if (f_91073_ == null || f_91074_ == null) {
            HostOutput.print("render", "no level");
            return;
        }
        float partialTick = 0.0F;
        boolean day = f_91073_.m_46461_();
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(partialTick,
                day ? 0.7F : 0.04F, day ? 0.8F : 0.04F, day ? 1.0F : 0.08F);
        MinecraftForge.EVENT_BUS.post(color);
        HostOutput.print("render", "fog color " + number(color.getRed()) + " " + number(color.getGreen()) + " " + number(color.getBlue()));
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(partialTick, RENDER_DISTANCE - 16.0F, RENDER_DISTANCE, FogShape.CYLINDER);
        MinecraftForge.EVENT_BUS.post(fog);
        HostOutput.print("render", "fog near " + number(fog.getNearPlaneDistance()) + " far " + number(fog.getFarPlaneDistance())
                + " shape " + fog.getFogShape().name().toLowerCase(Locale.ROOT));

        f_91065_.render(partialTick, SCREEN_WIDTH, SCREEN_HEIGHT);

        for (Entity entity : f_91073_.entities()) {
            if (entity == f_91074_ || entity.m_213877_() || entity.m_20280_(f_91074_) > ENTITY_DISTANCE * ENTITY_DISTANCE) {
                continue;
            }
            // Sky light in the upper half of the packed value; the stand-in has no block light.
            int packedLight = f_91073_.m_46803_(entity.m_20183_()) << 20;
            entityRenderDispatcher.render(entity, partialTick, new PoseStack(), new MultiBufferSource(), packedLight);
        }
    }

    private static String number(float value) {
        String text = String.format(Locale.ROOT, "%.3f", value);
        text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        return "-0".equals(text) ? "0" : text;
    }

    private record Track(Vec3 previous, Vec3 last) {
    }
}
