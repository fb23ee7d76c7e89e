/*
 * Registers client-side entity renderers, draws a full-screen distortion overlay above all other
 * GUI layers, and recolours and shortens fog. The overlay and fog handlers read
 * ClientDistortionState on every call: intensity, screen mode, UI mode and fog mode. The nested
 * tick listener advances that state once per client tick. The outer class gets the mod-bus
 * registration events, and the nested class gets the Forge-bus tick, overlay and fog events. When
 * a retro UI mode is on, the vanilla health, food and experience overlays are cancelled and drawn
 * hotbar and status icons are painted in their place.
 */
package com.brivavel.spectrums.client;

import com.mojang.blaze3d.shaders.FogShape;
import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.client.renderers.HorrorEntityRenderer;
import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.registries.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Subscribes on the mod bus and only for the client distribution, so the two registration handlers
 * below run during client startup and never on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEventHandler {
    /**
     * Single still image returned by screenForMode for the "iseeyou" mode; it is stretched over
     * the whole screen like every flash image.
     */
    private static final ResourceLocation JUMPSCARE = Spectrums.id("textures/screens/iseeyou_screen.png");
    /**
     * External still textures used as flash images; STATIC_NOISE is also the fallback for any
     * screen mode the switch does not name.
     */
    private static final ResourceLocation COMPUTER_CRASH_EXTERNAL = Spectrums.id("textures/screens/external/computer_crash_cc0.png");
    private static final ResourceLocation STATIC_NOISE = Spectrums.id("textures/screens/external/external_static_noise_cc0.png");
    private static final ResourceLocation VHS_NOISE = Spectrums.id("textures/screens/external/external_vhs_noise_cc0.png");
    private static final ResourceLocation CRACKS_NOISE = Spectrums.id("textures/screens/external/external_cracks_noise_cc0.png");
    private static final ResourceLocation VOID_NOISE = Spectrums.id("textures/screens/external/external_void_noise_cc0.png");
    private static final ResourceLocation SCAN_NOISE = Spectrums.id("textures/screens/external/external_scan_noise_cc0.png");
    private static final ResourceLocation SWIRL_NOISE = Spectrums.id("textures/screens/external/external_swirl_noise_cc0.png");
    private static final ResourceLocation GLITCH_TILESET = Spectrums.id("textures/screens/external/glitch_tileset_cc0.png");
    private static final ResourceLocation BLACK_VOID = Spectrums.id("textures/screens/generated/black_void_screen.png");
    private static final ResourceLocation BLACK_STATIC = Spectrums.id("textures/screens/generated/black_static_screen.png");
    private static final ResourceLocation NO_SIGNAL_BLACK = Spectrums.id("textures/screens/generated/no_signal_black.png");
    private static final ResourceLocation FALSE_ERROR_BLACK = Spectrums.id("textures/screens/generated/false_error_black.png");
    private static final ResourceLocation BLACK_TUNNEL = Spectrums.id("textures/screens/generated/black_tunnel_screen.png");
    private static final ResourceLocation CORRUPTED_LOADING_BLACK = Spectrums.id("textures/screens/generated/corrupted_loading_black.png");
    private static final ResourceLocation ALPHA_BLACK_GLITCH = Spectrums.id("textures/screens/generated/alpha_black_glitch.png");
    /**
     * Frame arrays are filled once at class initialisation; calls without a count get six frames,
     * the others eight, named generated/<name>_<index>.png.
     */
    private static final ResourceLocation[] COMPUTER_ERROR_FRAMES = frames("computer_error_frame");
    private static final ResourceLocation[] BLACK_GLITCH_FRAMES = frames("black_glitch_frame");
    private static final ResourceLocation[] BLACK_EYES_FRAMES = frames("black_eyes_frame");
    private static final ResourceLocation[] MOSS_LURK_FRAMES = frames("moss_lurk_frame", 8);
    private static final ResourceLocation[] VOID_EYE_FRAMES = frames("void_eye_frame", 8);
    private static final ResourceLocation[] LOST_COMPUTER_FRAMES = frames("lost_computer_frame", 8);
    private static final ResourceLocation[] BLUE_CORRIDOR_FRAMES = frames("blue_corridor_frame", 8);
    private static final ResourceLocation[] BLACK_PIXEL_FRAMES = frames("black_pixel_frame", 8);
    private static final ResourceLocation[] SAD_ERROR_FRAMES = frames("sad_error_frame", 8);
    private static final ResourceLocation[] ENTITY_EYE_GLITCH_FRAMES = frames("entity_eye_glitch_frame", 8);
    private static final ResourceLocation[] ARCHIVE_EYE_FRAMES = frames("archive_eye_frame", 8);
    private static final ResourceLocation[] ARCHIVE_FACE_ERROR_FRAMES = frames("archive_face_error_frame", 8);
    private static final ResourceLocation[] ARCHIVE_SHUTDOWN_FRAMES = frames("archive_shutdown_frame", 8);
    private static final ResourceLocation[] ARCHIVE_OLD_MENU_FRAMES = frames("archive_old_menu_frame", 8);
    private static final ResourceLocation[] ARCHIVE_BOOT_GLITCH_FRAMES = frames("archive_boot_glitch_frame", 8);
    private static final ResourceLocation[] ARCHIVE_LOGO_FALL_FRAMES = frames("archive_logo_fall_frame", 8);
    private static final ResourceLocation[] BLACK_DOTS_FRAMES = frames("black_dots_frame", 8);
    private static final ResourceLocation[] VOID_FACE_FRAMES = frames("void_face_frame", 8);
    private static final ResourceLocation[] ERROR_STATIC_FRAMES = frames("error_static_frame", 8);
    /**
     * Status icon sheet read as a 64 by 32 texture: hearts on the row at v 0, food on the row at v
     * 9, and full, half and empty icons at u 0, 9 and 18.
     */
    private static final ResourceLocation RETRO_HUD = Spectrums.id("textures/gui/retro_hud.png");

    private ClientEventHandler() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // These six types are registered directly with the shared renderer constructor; the rest
        // go through registerHorrorRenderer, which adds a compile-time bound on the entity class.
        event.registerEntityRenderer(ModEntities.SPECTRUM_1.get(), HorrorEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.THE_WATCHER.get(), HorrorEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.ECHO_CHILD.get(), HorrorEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.ENTITY1.get(), HorrorEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.STATIC_HUSK.get(), HorrorEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.NULLFACE.get(), HorrorEntityRenderer::new);
        registerHorrorRenderer(event, ModEntities.BLOODCLAW);
        registerHorrorRenderer(event, ModEntities.FACEBENT_SPIDER);
        registerHorrorRenderer(event, ModEntities.SKINWALKER);
        registerHorrorRenderer(event, ModEntities.SMILER);
        registerHorrorRenderer(event, ModEntities.SPECTER);
        registerHorrorRenderer(event, ModEntities.UMBRITH);
        registerHorrorRenderer(event, ModEntities.GHAST_WATCHER);
        registerHorrorRenderer(event, ModEntities.MAN_FROM_WINDOW);
        registerHorrorRenderer(event, ModEntities.FLESH_SUFFER);
        registerHorrorRenderer(event, ModEntities.SKIN_MEMORY);
        registerHorrorRenderer(event, ModEntities.SMILING_CREEPER);
        registerHorrorRenderer(event, ModEntities.CAVE_WATCHER);
        registerHorrorRenderer(event, ModEntities.ENTITY1_CHASE);
        registerHorrorRenderer(event, ModEntities.BLOODCLAW_CHASE);
        registerHorrorRenderer(event, ModEntities.FACEBENT_CHASE);
        registerHorrorRenderer(event, ModEntities.SKINWALKER_CHASE);
        registerHorrorRenderer(event, ModEntities.SMILER_CHASE);
        registerHorrorRenderer(event, ModEntities.SKIN_MEMORY_2);
        registerHorrorRenderer(event, ModEntities.SKIN_MEMORY_3);
        registerHorrorRenderer(event, ModEntities.SKIN_MEMORY_4);
        registerHorrorRenderer(event, ModEntities.SKIN_MEMORY_5);
        registerHorrorRenderer(event, ModEntities.GHAST_ECHO_2);
        registerHorrorRenderer(event, ModEntities.GHAST_ECHO_3);
        registerHorrorRenderer(event, ModEntities.FORGOTTEN_PLAYER);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_GLITCH);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_ERRORMAN);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_GHOST);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_JAK);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_GLITCH_STALKER);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_GLITCH_CHASE);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_ERRORMAN_CHASE);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_GHOST_WINDOW);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_GHOST_ECHO);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_JAK_STALKER);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_JAK_CHASE);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_D13_GLITCH);
        registerHorrorRenderer(event, ModEntities.EXTERNAL_ERROR_666);
        registerHorrorRenderer(event, ModEntities.ARCHIVE_303);
        registerHorrorRenderer(event, ModEntities.ARCHIVE_LICK);
        registerHorrorRenderer(event, ModEntities.SPECTRUM_2);
    }

    /**
     * Accepts only registry entries whose entity class extends AbstractHorrorEntity, and calls
     * get() inside the event, so the type is resolved when renderers are registered rather than
     * when this class loads.
     */
    private static <T extends AbstractHorrorEntity> void registerHorrorRenderer(EntityRenderersEvent.RegisterRenderers event, RegistryObject<EntityType<T>> entityType) {
        event.registerEntityRenderer(entityType.get(), HorrorEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Registered above all vanilla overlays under the id "spectrums_distortion", so the tint,
        // scanlines and retro icons are painted over the normal HUD.
        event.registerAboveAll("spectrums_distortion", ClientEventHandler::renderOverlay);
    }

    /**
     * Layers are painted back to front: a dark tint, scanlines, an occasional extra darkening, an
     * optional full-screen image, then the retro hotbar and status icons.
     */
    private static void renderOverlay(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        float intensity = ClientDistortionState.visualIntensity();
        // At or below 0.01 intensity every distortion layer is skipped, but the retro UI still
        // draws, so a UI mode works without any distortion.
        if (intensity <= 0.01F) {
            renderBetaUiAging(graphics, width, height);
            renderRetroStatus(graphics, width, height);
            return;
        }

        // Alpha is intensity times 120 with 12 and 150 given as bounds; at intensity 0.5 that is
        // 60, shifted into the top byte and combined with the fixed colour 0x080008.
        int alpha = Mth.m_14045_((int) (intensity * 120.0F), 12, 150);
        graphics.m_280509_(0, 0, width, height, (alpha << 24) | 0x00080008);

        // Scanlines every fourth row
        int lineAlpha = Mth.m_14045_((int) (intensity * 80.0F), 8, 95);
        // One-pixel black rows every fourth line, with only the alpha set; a 240-pixel-high screen
        // gets 60 lines, at rows 0, 4, 8 and so on.
        for (int y = 0; y < height; y += 4) {
            graphics.m_280509_(0, y, width, y + 1, lineAlpha << 24);
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Counter from 0 to 16 taken from the level time modulo 17; with no level it stays 0, so
        // the extra layer below is drawn on every frame that reaches here.
        int flicker = minecraft.f_91073_ == null ? 0 : (int) (minecraft.f_91073_.m_46467_() % 17L);
        // At intensity 1.0 counter values 0 to 6 pass, 7 of every 17; at 0.5 only values 0 to 3
        // pass, so flicker becomes more frequent as intensity rises.
        if (flicker < intensity * 7.0F) {
            graphics.m_280509_(0, 0, width, height, (Mth.m_14045_((int) (intensity * 45.0F), 8, 72) << 24) | 0x00050608);
        }

        if (ClientDistortionState.shouldFlashImage()) {
            // Texture size is passed as the screen size and the offset as zero, so the whole image
            // is mapped once over the full screen whatever its real pixel size.
            graphics.m_280163_(screenForMode(), 0, 0, 0.0F, 0.0F, width, height, width, height);
        }

        // Retro UI is drawn last, so the tint and image never cover the replacement hotbar and
        // icons.
        renderBetaUiAging(graphics, width, height);
        renderRetroStatus(graphics, width, height);
    }

    /**
     * Maps the current screen mode string to one texture; several modes share a texture or frame
     * set, and any unlisted mode falls back to STATIC_NOISE.
     */
    private static ResourceLocation screenForMode() {
        return switch (ClientDistortionState.screenMode()) {
            case "crash", "false_error" -> animatedFrame(COMPUTER_ERROR_FRAMES);
            case "old_error", "computer_error" -> animatedFrame(LOST_COMPUTER_FRAMES);
            case "nightmare", "blackout", "black_static" -> animatedFrame(BLACK_EYES_FRAMES);
            case "distant_eyes" -> animatedFrame(VOID_EYE_FRAMES);
            case "stalker_chase" -> animatedFrame(ENTITY_EYE_GLITCH_FRAMES);
            case "entity_glitch" -> animatedFrame(ENTITY_EYE_GLITCH_FRAMES);
            case "iseeyou" -> JUMPSCARE;
            case "moss_lurk" -> animatedFrame(MOSS_LURK_FRAMES);
            case "vhs" -> VHS_NOISE;
            case "scan" -> SCAN_NOISE;
            case "whisper" -> SWIRL_NOISE;
            case "blue_corridor", "route_lost" -> animatedFrame(BLUE_CORRIDOR_FRAMES);
            case "black_pixels" -> animatedFrame(BLACK_PIXEL_FRAMES);
            case "sad_error" -> animatedFrame(SAD_ERROR_FRAMES);
            case "void_pull" -> animatedFrame(BLACK_GLITCH_FRAMES);
            case "external_cracks" -> CRACKS_NOISE;
            case "external_void" -> VOID_NOISE;
            case "external_scan" -> SCAN_NOISE;
            case "external_swirl" -> SWIRL_NOISE;
            case "external_vhs" -> VHS_NOISE;
            case "computer_crash_external" -> COMPUTER_CRASH_EXTERNAL;
            case "black_void" -> BLACK_VOID;
            case "no_signal" -> animatedFrame(BLACK_GLITCH_FRAMES);
            case "black_tunnel" -> BLACK_TUNNEL;
            case "corrupted_loading" -> CORRUPTED_LOADING_BLACK;
            case "alpha_glitch" -> ALPHA_BLACK_GLITCH;
            case "black_vignette" -> BLACK_VOID;
            case "archive_eye" -> animatedFrame(ARCHIVE_EYE_FRAMES);
            case "archive_face_error" -> animatedFrame(ARCHIVE_FACE_ERROR_FRAMES);
            case "archive_shutdown" -> animatedFrame(ARCHIVE_SHUTDOWN_FRAMES);
            case "archive_old_menu" -> animatedFrame(ARCHIVE_OLD_MENU_FRAMES);
            case "archive_boot_glitch" -> animatedFrame(ARCHIVE_BOOT_GLITCH_FRAMES);
            case "archive_logo_fall" -> animatedFrame(ARCHIVE_LOGO_FALL_FRAMES);
            case "black_dots" -> animatedFrame(BLACK_DOTS_FRAMES);
            case "void_face" -> animatedFrame(VOID_FACE_FRAMES);
            case "error_static" -> animatedFrame(ERROR_STATIC_FRAMES);
            default -> STATIC_NOISE;
        };
    }

    /**
     * Default frame count of six, used by the first three frame arrays.
     */
    private static ResourceLocation[] frames(String name) {
        return frames(name, 6);
    }

    /**
     * For example, ("void_eye_frame", 8) yields void_eye_frame_0.png through void_eye_frame_7.png
     * under textures/screens/generated.
     */
    private static ResourceLocation[] frames(String name, int count) {
        ResourceLocation[] frames = new ResourceLocation[count];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = Spectrums.id("textures/screens/generated/" + name + "_" + i + ".png");
        }
        return frames;
    }

    // Picks a frame from game time, or from wall-clock time when no level is loaded
    private static ResourceLocation animatedFrame(ResourceLocation[] frames) {
        Minecraft minecraft = Minecraft.m_91087_();
        // With a level the frame advances every 3 level-time units; without one it advances every
        // 90 milliseconds. A level time of 300 gives 100, and with 8 frames index 100 mod 8 is 4.
        long time = minecraft.f_91073_ == null ? System.currentTimeMillis() / 90L : minecraft.f_91073_.m_46467_() / 3L;
        // floorMod keeps the index between 0 and length minus 1 even if the time value is
        // negative.
        return frames[Math.floorMod(time, frames.length)];
    }

    /**
     * Paints an imitation hotbar for any of the four retro UI modes, plus extra marks for
     * "corrupted"; other modes draw nothing here.
     */
    private static void renderBetaUiAging(GuiGraphics graphics, int width, int height) {
        String ui = ClientDistortionState.uiMode();
        if ("classic".equals(ui) || "beta".equals(ui) || "alpha".equals(ui) || "corrupted".equals(ui)) {
            int hotbarWidth = 182;
            // Centres a 182-pixel bar: on a 320-pixel-wide screen x is 160 minus 91, which is 69,
            // and the bar sits 23 pixels above the bottom edge.
            int x = width / 2 - hotbarWidth / 2;
            int y = height - 23;
            graphics.m_280509_(x - 2, y - 2, x + hotbarWidth + 2, y + 24, 0x66000000);
            graphics.m_280509_(x, y, x + hotbarWidth, y + 22, 0x55332218);
            // Nine slots 20 pixels apart, each an 18-pixel square with a one-pixel lighter top and
            // left edge; the last slot ends at x plus 178, inside the 182-pixel bar.
            for (int slot = 0; slot < 9; slot++) {
                int sx = x + slot * 20;
                graphics.m_280509_(sx, y, sx + 18, y + 18, 0x66201810);
                graphics.m_280509_(sx, y, sx + 18, y + 1, 0x885A3A20);
                graphics.m_280509_(sx, y, sx + 1, y + 18, 0x885A3A20);
            }
        }

        if ("corrupted".equals(ui)) {
            Minecraft minecraft = Minecraft.m_91087_();
            // Offset cycles 0 to 16 with level time, moving a grey line down the top of the
            // screen; with no level it stays at row 0.
            int offset = minecraft.f_91073_ == null ? 0 : (int) (minecraft.f_91073_.m_46467_() % 17L);
            graphics.m_280509_(0, offset, width, offset + 1, 0x66202020);
            // These two fills form a 14-pixel cross at the screen centre, one horizontal and one
            // vertical.
            graphics.m_280509_(width / 2 - 7, height / 2, width / 2 + 7, height / 2 + 1, 0x88606060);
            graphics.m_280509_(width / 2, height / 2 - 7, width / 2 + 1, height / 2 + 7, 0x88606060);
        }
    }

    /**
     * Same four UI modes as the hotbar check in renderBetaUiAging; it also decides whether vanilla
     * health, food and experience overlays are cancelled, so both lists must stay in sync.
     */
    private static boolean retroUiActive() {
        String ui = ClientDistortionState.uiMode();
        return "classic".equals(ui) || "beta".equals(ui) || "alpha".equals(ui) || "corrupted".equals(ui);
    }

    private static void renderRetroStatus(GuiGraphics graphics, int width, int height) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Stops when the retro UI is off, when the options flag f_92062_ is set, or when f_91074_
        // or f_91072_ is null, so the player fields below are not read while missing.
        if (!retroUiActive() || minecraft.f_91066_.f_92062_ || minecraft.f_91074_ == null || minecraft.f_91072_ == null) {
            return;
        }
        // Two more player checks, m_7500_ and m_5833_, end drawing before any icon is painted.
        if (minecraft.f_91074_.m_7500_() || minecraft.f_91074_.m_5833_()) {
            return;
        }

        int health = Mth.m_14167_(minecraft.f_91074_.m_21223_());
        int food = minecraft.f_91074_.m_36324_().m_38702_();
        // Left starts at the hotbar's left edge (centre minus 91); right is the last icon position
        // before the right edge, and food icons run leftward from it. Both rows sit 39 pixels
        // above the bottom, over the hotbar.
        int left = width / 2 - 91;
        int right = width / 2 + 91 - 9;
        int y = height - 39;
        // A one-pixel jitter happens only in "corrupted" mode on level times divisible by 23;
        // hearts shift down and food shifts up by it.
        int jitter = "corrupted".equals(ClientDistortionState.uiMode()) && minecraft.f_91073_ != null && minecraft.f_91073_.m_46467_() % 23L == 0 ? 1 : 0;

        // Full, half or empty icon per two points
        for (int i = 0; i < 10; i++) {
            int heartValue = i * 2;
            // Each icon covers two points. With health 7: icon 2 (value 4) has 7 ≥ 6, so full at u
            // 0; icon 3 (value 6) has 7 equal to 7, so half at u 9; icon 4 onward is empty at u
            // 18.
            int u = health >= heartValue + 2 ? 0 : (health == heartValue + 1 ? 9 : 18);
            // Icons are 9 pixels wide but placed 8 apart, so neighbours overlap by one pixel; ten
            // icons span 81 pixels.
            graphics.m_280163_(RETRO_HUD, left + i * 8, y + jitter, u, 0.0F, 9, 9, 64, 32);

            int foodValue = i * 2;
            // Food uses the same two-points-per-icon rule as health, read from the row at v 9 of
            // the sheet.
            int fu = food >= foodValue + 2 ? 0 : (food == foodValue + 1 ? 9 : 18);
            graphics.m_280163_(RETRO_HUD, right - i * 8, y - jitter, fu, 9.0F, 9, 9, 64, 32);
        }
    }

    /**
     * Listens on the Forge bus, client side only, for per-tick, per-overlay and per-frame fog
     * events.
     */
    @Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class ForgeClientEvents {
        private ForgeClientEvents() {
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The tick event fires in both a START and an END phase; checking END keeps
            // ClientDistortionState advancing once per tick.
            if (event.phase == TickEvent.Phase.END) {
                ClientDistortionState.clientTick();
            }
        }

        @SubscribeEvent
        public static void onRenderGuiOverlayPre(RenderGuiOverlayEvent.Pre event) {
            // When no retro UI mode is on, vanilla overlays are left alone and the row heights are
            // not changed.
            if (!retroUiActive()) {
                return;
            }

            ResourceLocation id = event.getOverlay().id();
            // Health, food and experience are cancelled because renderRetroStatus and
            // renderBetaUiAging draw replacements; the experience bar gets no row-height change
            // below.
            if (VanillaGuiOverlay.PLAYER_HEALTH.id().equals(id)
                    || VanillaGuiOverlay.FOOD_LEVEL.id().equals(id)
                    || VanillaGuiOverlay.EXPERIENCE_BAR.id().equals(id)) {
                event.setCanceled(true);
            }
            // A hidden health or food row still takes its place above the hotbar, where the retro
            // row stands, so the armour and air rows stack above it instead of over it.
            ForgeGui gui = (ForgeGui) Minecraft.m_91087_().f_91065_;
            // Ten pixels are added to the left column for health and to the right column for food;
            // every other overlay id passes through unchanged.
            if (VanillaGuiOverlay.PLAYER_HEALTH.id().equals(id)) {
                gui.leftHeight += 10;
            } else if (VanillaGuiOverlay.FOOD_LEVEL.id().equals(id)) {
                gui.rightHeight += 10;
            }
        }

        @SubscribeEvent
        public static void onFogColor(ViewportEvent.ComputeFogColor event) {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91073_ == null) {
                return;
            }

            LiminalLevels.definition(minecraft.f_91073_).ifPresent(definition -> {
                // Partial tick is added to the level time so the pulse changes smoothly between
                // ticks; the time is scaled by 0.035 before m_14031_ and the result is centred on
                // 0.72 with 0.12 amplitude.
                float pulse = 0.72F + 0.12F * Mth.m_14031_((float) ((minecraft.f_91073_.m_46467_() + event.getPartialTick()) * 0.035F));
                // Pressure falls from 1.0 at zero intensity to 0.5 at full intensity. A fogRed of
                // 128 with pulse 0.72 and intensity 0 gives about 0.502 times 0.72, roughly 0.36.
                float pressure = 1.0F - ClientDistortionState.visualIntensity() * 0.50F;
                event.setRed(definition.fogRed() / 255.0F * pulse * pressure);
                event.setGreen(definition.fogGreen() / 255.0F * pulse * pressure);
                event.setBlue(definition.fogBlue() / 255.0F * pulse * pressure);
            });

            // Black fog colour is forced only outside liminal levels, which have their own
            // definition colour above.
            if (!LiminalLevels.isLiminal(minecraft.f_91073_) && "black".equals(ClientDistortionState.fogMode())) {
                event.setRed(0.015F);
                event.setGreen(0.012F);
                event.setBlue(0.012F);
            }
        }

        @SubscribeEvent
        public static void onRenderFog(ViewportEvent.RenderFog event) {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91073_ == null) {
                return;
            }

            // In liminal levels the far distance starts from the fog mode's base and drops 20
            // blocks per unit of intensity, with 5 and 48 as the bounds. "heavy" at intensity 0.5
            // gives 18 minus 10, which is 8.
            if (LiminalLevels.isLiminal(minecraft.f_91073_)) {
                float pressure = ClientDistortionState.visualIntensity();
                float baseDistance = switch (ClientDistortionState.fogMode()) {
                    case "black" -> 9.0F;
                    case "heavy" -> 18.0F;
                    case "beta" -> 34.0F;
                    default -> 40.0F;
                };
                // "black" mode starts fog almost at the camera, at 0.05 against 0.35 for the
                // others.
                event.setNearPlaneDistance("black".equals(ClientDistortionState.fogMode()) ? 0.05F : 0.35F);
                event.setFarPlaneDistance(Mth.m_14036_(baseDistance - pressure * 20.0F, 5.0F, 48.0F));
                event.setFogShape(FogShape.SPHERE);
                // Returning here keeps the non-liminal rules below from overriding the liminal
                // settings.
                return;
            }

            // Outside liminal levels "beta" leaves the vanilla fog untouched.
            if ("beta".equals(ClientDistortionState.fogMode())) {
                return;
            }

            // Any other fog mode, including one not listed, gets a 26-block far plane; "black"
            // gets 12.
            float baseDistance = "black".equals(ClientDistortionState.fogMode()) ? 12.0F : 26.0F;
            event.setNearPlaneDistance(0.15F);
            event.setFarPlaneDistance(baseDistance);
            event.setFogShape(FogShape.SPHERE);
        }
    }
}
