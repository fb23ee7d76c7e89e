/*
 * Registers operator-level chat commands that make the calling player experience horror effects:
 * client screen, fog, UI and texture modes sent as packets, distortion pulses, sounds, status
 * effects, fake messages, teleports into liminal levels and spawns of the mod's entities in a
 * chosen behaviour state. register builds six command trees whose executors funnel into a handful
 * of handlers, and startEvent dispatches a named event through one large switch. Entity spawns go
 * through spawnCommandEntity or spawnCommandEntityWithState, which both place the entity through
 * commandSpawnPosition. Delayed spawns are kept as two keys in the player's persistent data,
 * written by the timer commands and consumed by onPlayerTick once the stored game time is reached.
 */
package com.brivavel.spectrums.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.audio.CreepypastaArchiveSounds;
import com.brivavel.spectrums.audio.HorrorAudioVisuals;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.dimensions.LiminalLevelDefinition;
import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.entities.HorrorBehaviorState;
import com.brivavel.spectrums.events.AnomalousSignEvent;
import com.brivavel.spectrums.events.Entity1PresenceManager;
import com.brivavel.spectrums.events.HorrorSpawnPlacement;
import com.brivavel.spectrums.events.LevelInhabitantManager;
import com.brivavel.spectrums.events.ScreenSequenceManager;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.ClientModePacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.sanity.SanityManager;
import com.brivavel.spectrums.transitions.HorrorTeleportation;
import com.brivavel.spectrums.worldgen.LiminalLevelBuilder;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Subscribed on the Forge event bus, so register runs when the server registers commands and
 * onPlayerTick runs on every player tick; the class holds only static members and its private
 * constructor keeps it from being instantiated.
 */
@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SpectrumsCommands {
    /**
     * Feeds only the tab-completion of event names. startEvent dispatches through its own switch,
     * so a name added here without a matching case there reports "Unknown event", and a case
     * missing from this list still works when typed but is not suggested.
     */
    private static final List<String> EVENTS = List.of(
        "fog", "distortion", "whisper", "blackout", "static", "crash", "rain_black", "footsteps", "breathing", "silence",
        "entity1", "void_pull", "no_signal", "black_tunnel", "false_error", "corrupted_loading", "nightmare", "eyes",
        "computer_error", "distant_presence", "lurk_presence", "stalker_chase", "route_lost", "old_error", "moss_lost",
        "archive_whisper", "black_eye_blink", "archive_shutdown", "old_menu_error", "boot_glitch", "face_error",
        "window_memory", "archive_hunt", "level_inhabitant", "forced_transfer", "archive_footsteps", "archive_cave",
        "die_sign", "die_sign_burst", "short_glitch", "tiny_error", "ghost_chain", "logo_fall", "archive_303",
        "lick_stare", "stare_lock", "forced_gaze", "null_pull", "deep_chase", "old_door", "paranoia_steps",
        "wrong_overlay", "archive_scream", "archive_calm", "hello_sign", "redstone_trail", "black_dots", "void_face",
        "error_static", "external_cracks", "external_void", "external_scan", "external_swirl", "external_vhs",
        "computer_crash_external", "black_void", "iseeyou", "screen_chain", "door_knock", "break_noise", "breath_near", "fake_mob", "distant_impact"
    );
    /**
     * Used both for suggestions and as the allow-list in setMode, so a mode left out here is
     * refused even if the client could render it; UI_MODES and TEXTURE_MODES below work the same
     * way.
     */
    private static final List<String> FOG_MODES = List.of("heavy", "black", "beta");
    private static final List<String> UI_MODES = List.of("classic", "beta", "alpha", "corrupted");
    private static final List<String> TEXTURE_MODES = List.of("old", "beta", "alpha", "horror");
    /**
     * Allow-list for cheatScreen and the source of its suggestions; startEvent sends screen mode
     * names directly, or as returned by HorrorAudioVisuals.screenForEvent, without checking them
     * against this list.
     */
    private static final List<String> SCREEN_MODES = List.of(
        "static", "vhs", "scan", "whisper", "blackout", "crash", "void_pull", "black_static", "black_vignette", "no_signal",
        "black_tunnel", "false_error", "corrupted_loading", "alpha_glitch", "nightmare", "distant_eyes", "old_error",
        "computer_error", "moss_lurk", "stalker_chase", "route_lost", "blue_corridor", "black_pixels", "sad_error",
        "entity_glitch", "archive_eye", "archive_face_error", "archive_shutdown", "archive_old_menu", "archive_boot_glitch",
        "archive_logo_fall", "black_dots", "void_face", "error_static", "external_cracks", "external_void", "external_scan",
        "external_swirl", "external_vhs", "computer_crash_external", "black_void", "iseeyou"
    );
    /**
     * Only suggestions for the entity state argument; the mapping lives in stateFromCommand, and
     * "chase" is handled earlier by cheatEntityCommand as a cinematic chase spawn.
     */
    private static final List<String> ENTITY_STATES = List.of("watching", "stalking", "following", "aggressive", "transfer", "hidden", "lurking", "chase");
    /**
     * Only suggestions; cheatSound's switch decides which names resolve to a sound, and anything
     * it maps to null is reported as an unknown pool.
     */
    private static final List<String> SOUND_POOLS = List.of(
        "ambient", "glitch", "footstep", "screen", "entity", "random",
        "cave", "step", "portal", "scream", "door", "rain", "thunder", "music", "death", "ui", "old_cave", "breath", "break", "mine", "impact",
        "animal", "fake_mob", "glass", "explode", "fire", "liquid", "note", "mob", "zombie", "skeleton", "spider", "creeper", "cow", "pig", "sheep", "chicken", "cat", "chase", "hunt"
    );
    /**
     * Key for the entity id path of an armed timer, written together with TIMER_AT_TAG by the
     * timer commands and removed by onPlayerTick when the timer fires.
     */
    private static final String TIMER_ENTITY_TAG = "SpectrumsCommandTimerEntity";
    /**
     * Key for the absolute game time, in ticks, at which the armed entity spawns; a missing key
     * reads as 0, which onPlayerTick treats as no timer armed.
     */
    private static final String TIMER_AT_TAG = "SpectrumsCommandTimerAt";

    private SpectrumsCommands() {
    }

    /**
     * Each of the six trees requires permission level 2. The "spectrums" root repeats most
     * top-level paths plus a "cheat" subtree with the same executors, and ends with a bare
     * entitytype/mode argument pair. Brigadier takes a literal child when the next word matches
     * it, so a word such as "event" or "timer" after "spectrums" follows the literal branch and
     * never reaches the entity-type argument. Suggestion providers are lambdas, so their lists are
     * requested again at each completion rather than fixed at registration.
     */
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Short form: "event start <type>" accepts any name, and two literal shortcuts call
        // startEvent with "nightmare" and "static" directly.
        dispatcher.register(Commands.m_82127_("event")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("start")
                .then(Commands.m_82129_("type", StringArgumentType.word())
                    .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(EVENTS, builder))
                    .executes(context -> startEvent(context.getSource(), StringArgumentType.getString(context, "type")))))
            .then(Commands.m_82127_("nightmare").executes(context -> startEvent(context.getSource(), "nightmare")))
            .then(Commands.m_82127_("static").executes(context -> startEvent(context.getSource(), "static"))));

        // Teleport targets are suggested from LiminalLevels.commandTargets(), but teleport
        // resolves the typed word through LiminalLevels.byAlias, so validity is decided there and
        // not by the suggestion list.
        dispatcher.register(Commands.m_82127_("dimension")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("teleport")
                .then(Commands.m_82129_("target", StringArgumentType.word())
                    .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(LiminalLevels.commandTargets(), builder))
                    .executes(context -> teleport(context.getSource(), StringArgumentType.getString(context, "target")))))
            .then(Commands.m_82127_("list").executes(SpectrumsCommands::listDimensions))
            .then(Commands.m_82127_("inhabitant").executes(SpectrumsCommands::spawnInhabitant)));

        // The channel string passed to setMode becomes both the first field of the
        // ClientModePacket and the word used in feedback; ui and texture below follow the same
        // pattern with their own allow-lists.
        dispatcher.register(Commands.m_82127_("fog")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_("mode", StringArgumentType.word())
                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(FOG_MODES, builder))
                .executes(context -> setMode(context.getSource(), "fog", StringArgumentType.getString(context, "mode"), FOG_MODES))));

        dispatcher.register(Commands.m_82127_("ui")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_("mode", StringArgumentType.word())
                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(UI_MODES, builder))
                .executes(context -> setMode(context.getSource(), "ui", StringArgumentType.getString(context, "mode"), UI_MODES))));

        dispatcher.register(Commands.m_82127_("texture")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_("mode", StringArgumentType.word())
                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(TEXTURE_MODES, builder))
                .executes(context -> setMode(context.getSource(), "texture", StringArgumentType.getString(context, "mode"), TEXTURE_MODES))));

        // Under "event", both "event start <type>" and "event <type>" call startEvent. The timer
        // branches bound seconds to 1..7200 in the argument type, so out-of-range numbers fail
        // parsing before cheatTimer runs.
        dispatcher.register(Commands.m_82127_("spectrums")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("event")
                .then(Commands.m_82127_("start")
                    .then(Commands.m_82129_("type", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(EVENTS, builder))
                        .executes(context -> startEvent(context.getSource(), StringArgumentType.getString(context, "type")))))
                .then(Commands.m_82129_("type", StringArgumentType.word())
                    .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(EVENTS, builder))
                    .executes(context -> startEvent(context.getSource(), StringArgumentType.getString(context, "type")))))
            .then(Commands.m_82127_("dimension")
                .then(Commands.m_82127_("teleport")
                    .then(Commands.m_82129_("target", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(LiminalLevels.commandTargets(), builder))
                        .executes(context -> teleport(context.getSource(), StringArgumentType.getString(context, "target")))))
                .then(Commands.m_82127_("list").executes(SpectrumsCommands::listDimensions)))
            .then(Commands.m_82127_("level")
                .then(Commands.m_82129_("target", StringArgumentType.word())
                    .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(LiminalLevels.commandTargets(), builder))
                    .executes(context -> teleport(context.getSource(), StringArgumentType.getString(context, "target")))))
            .then(Commands.m_82127_("entity")
                .then(Commands.m_82129_("entitytype", StringArgumentType.word())
                    .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(spectrumsEntityIds(), builder))
                    .then(Commands.m_82129_("state", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(ENTITY_STATES, builder))
                        .executes(context -> cheatEntityCommand(context.getSource(), StringArgumentType.getString(context, "entitytype"), StringArgumentType.getString(context, "state"))))))
            .then(Commands.m_82127_("timer")
                .then(Commands.m_82129_("entitytype", StringArgumentType.word())
                    .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(spectrumsEntityIds(), builder))
                    .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 7200))
                        .executes(context -> cheatTimer(context.getSource(), StringArgumentType.getString(context, "entitytype"), IntegerArgumentType.getInteger(context, "seconds"))))))
            .then(Commands.m_82127_("screen")
                .then(Commands.m_82129_("mode", StringArgumentType.word())
                    .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(SCREEN_MODES, builder))
                    .executes(context -> cheatScreen(context.getSource(), StringArgumentType.getString(context, "mode")))))
            .then(Commands.m_82127_("sound")
                .then(Commands.m_82129_("pool", StringArgumentType.word())
                    .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(SOUND_POOLS, builder))
                    .executes(context -> cheatSound(context.getSource(), StringArgumentType.getString(context, "pool")))))
            .then(Commands.m_82127_("cheat")
                .then(Commands.m_82127_("event")
                    .then(Commands.m_82129_("type", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(EVENTS, builder))
                        .executes(context -> startEvent(context.getSource(), StringArgumentType.getString(context, "type")))))
                .then(Commands.m_82127_("level")
                    .then(Commands.m_82129_("target", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(LiminalLevels.commandTargets(), builder))
                        .executes(context -> teleport(context.getSource(), StringArgumentType.getString(context, "target")))))
                .then(Commands.m_82127_("entity")
                    .then(Commands.m_82129_("entitytype", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(spectrumsEntityIds(), builder))
                        .then(Commands.m_82129_("state", StringArgumentType.word())
                            .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(ENTITY_STATES, builder))
                            .executes(context -> cheatEntityCommand(context.getSource(), StringArgumentType.getString(context, "entitytype"), StringArgumentType.getString(context, "state"))))))
                .then(Commands.m_82127_("timer")
                    .then(Commands.m_82129_("entitytype", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(spectrumsEntityIds(), builder))
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 7200))
                            .executes(context -> cheatTimer(context.getSource(), StringArgumentType.getString(context, "entitytype"), IntegerArgumentType.getInteger(context, "seconds"))))))
                .then(Commands.m_82127_("screen")
                    .then(Commands.m_82129_("mode", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(SCREEN_MODES, builder))
                        .executes(context -> cheatScreen(context.getSource(), StringArgumentType.getString(context, "mode")))))
                .then(Commands.m_82127_("sound")
                    .then(Commands.m_82129_("pool", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(SOUND_POOLS, builder))
                        .executes(context -> cheatSound(context.getSource(), StringArgumentType.getString(context, "pool"))))))
            .then(Commands.m_82129_("entitytype", StringArgumentType.word())
                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(spectrumsEntityIds(), builder))
                .then(Commands.m_82129_("mode", StringArgumentType.word())
                    .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(List.of("execute", "timer"), builder))
                    .executes(context -> spectrumsEntityCommand(context.getSource(), StringArgumentType.getString(context, "entitytype"), StringArgumentType.getString(context, "mode"))))));
    }

    // Counts down an armed command timer and spawns its entity once the target game time is reached.
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases and on both logical sides; keeping
        // only END on the server with a ServerPlayer makes the body run once per tick and lets it
        // send action-bar messages.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        // CompoundTag returns 0 for an absent long key, so players who never armed a timer leave
        // here on every tick.
        long at = player.getPersistentData().m_128454_(TIMER_AT_TAG);
        if (at <= 0L) {
            return;
        }

        // Ticks left until the stored time, compared against the level's game time; because the
        // stored value is absolute, the countdown needs no per-tick writes.
        long remaining = at - player.m_9236_().m_46467_();
        if (remaining > 0L) {
            // The action bar is refreshed when the player's tick count is a multiple of 20, about
            // once a second. Seconds are rounded up: 21 ticks left gives (21 + 19) / 20 = 2, and
            // 20 ticks gives 39 / 20 = 1.
            if (player.f_19797_ % 20 == 0) {
                player.m_5661_(Component.m_237113_("Spectrums timer: " + Math.max(1L, (remaining + 19L) / 20L) + "s"), true);
            }
            return;
        }

        // The id is read before both keys are removed, and removal happens before spawning, so a
        // failed spawn (unknown id, null entity, wrong level type) ends the timer instead of being
        // retried on every tick.
        String entityId = player.getPersistentData().m_128461_(TIMER_ENTITY_TAG);
        player.getPersistentData().m_128473_(TIMER_AT_TAG);
        player.getPersistentData().m_128473_(TIMER_ENTITY_TAG);
        // false selects the non-chase path: placement 56 to 96 blocks away and, for horror
        // entities, a forced WATCHING state for 3600 ticks.
        spawnCommandEntity(player, entityId, false);
    }

    /**
     * Resolves the source's player, which throws a command syntax exception for non-player
     * sources, then lowercases the name and runs the matching case. Each case sends its own mix of
     * mode and distortion packets, sounds, effects and spawns. Results of the spawn and teleport
     * helpers are not checked here, so a recognised event reports "Started" even if nothing was
     * placed; only the default case returns 0.
     */
    private static int startEvent(CommandSourceStack source, String type) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        String normalized = type.toLowerCase(Locale.ROOT);
        // Cases with several labels, such as "stare_lock" and "forced_gaze", share one body, and
        // several bodies pass the normalized name on to HorrorAudioVisuals so a shared body still
        // picks screens and sounds per event.
        switch (normalized) {
            case "fog" -> {
                // Each ClientModePacket names a client channel ("fog", "screen") and a mode; two
                // packets in a row set two channels at once.
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("fog", "heavy"));
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "vhs"));
                // MobEffectInstance durations are in ticks, so 80 is 4 seconds; amplifier 0 is the
                // base level, and the two false flags make it non-ambient with its particles
                // hidden.
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
            }
            case "distortion" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "static"));
                playScreenGlitch(player, 0.48F);
                // The four distortion values are forwarded unchanged to the client; the cases
                // differ only in the numbers they choose.
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.75F, 160, false, true));
            }
            case "whisper" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "whisper"));
                // Playing with a null player makes the server send the sound to every client near
                // the position, so other players close by hear it too; the chat text on the next
                // line goes only to this player.
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN.get(), SoundSource.AMBIENT, 0.8F, 0.65F);
                // false puts the text in chat; true, as used by onPlayerTick, puts it on the
                // action bar instead.
                player.m_5661_(Component.m_237113_("don't turn around"), false);
            }
            case "blackout" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "blackout"));
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 220, 0, false, false));
                playScreenGlitch(player, 0.42F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.55F, 180, true, false));
            }
            case "static" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "scan"));
                playScreenGlitch(player, 0.8F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.9F, 130, true, true));
            }
            case "crash" -> {
                // The crash text arrives as ordinary chat lines shown only to this player; nothing
                // here stops the server or the client.
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "crash"));
                player.m_5661_(Component.m_237113_("Saving chunks"), false);
                player.m_5661_(Component.m_237113_("Minecraft has run out of memory."), false);
                playScreenGlitch(player, 0.65F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.85F, 130, true, true));
            }
            case "rain_black" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("fog", "black"));
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "vhs"));
                if (player.m_9236_() instanceof ServerLevel level) {
                    // Sets weather for the whole level: zero clear time, then rain and thunder for
                    // 1500 ticks (75 seconds), so every player in that dimension gets the storm,
                    // not just the caller.
                    level.m_8606_(0, 1500, true, true);
                }
                playScreenGlitch(player, 0.45F);
            }
            case "footsteps" -> {
                // The sound comes from one block behind the player: the horizontal facing is
                // reversed and stepped once from the feet position.
                player.m_9236_().m_5594_(null, player.m_20183_().m_121945_(player.m_6350_().m_122424_()), ModSounds.STEPS.get(), SoundSource.PLAYERS, 0.8F, 0.65F);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "scan"));
            }
            case "breathing" -> {
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.BREATHING_ENTITY1.get(), SoundSource.AMBIENT, 0.7F, 0.55F);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "whisper"));
            }
            case "silence" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "blackout"));
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.4F, 100, true, false));
            }
            case "entity1" -> {
                if (player.m_9236_() instanceof ServerLevel level) {
                    // The ServerLevel pattern guards the cast; when it fails the case does nothing
                    // but startEvent still reports success.
                    Entity1PresenceManager.triggerEntity1Presence(level, player);
                }
            }
            case "void_pull" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "void_pull"));
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 180, 0, false, false));
                playScreenGlitch(player, 0.75F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.9F, 160, true, true));
            }
            case "no_signal" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "no_signal"));
                player.m_5661_(Component.m_237113_("Connection timed out"), false);
                playScreenGlitch(player, 0.65F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.62F, 130, true, true));
            }
            case "black_tunnel" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "black_tunnel"));
                playScreenGlitch(player, 0.36F);
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.LIMINAL_DIMENSION_RANDOM_SOUND1.get(), SoundSource.AMBIENT, 0.38F, 0.5F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.7F, 150, false, true));
            }
            case "false_error" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "false_error"));
                player.m_5661_(Component.m_237113_("java.lang.IllegalStateException: old world pointer was null"), false);
                playScreenGlitch(player, 0.72F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.82F, 150, true, true));
            }
            case "corrupted_loading" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "corrupted_loading"));
                player.m_5661_(Component.m_237113_("Downloading terrain"), false);
                playScreenGlitch(player, 0.62F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.68F, 140, true, true));
            }
            case "nightmare" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "nightmare"));
                // Drops the caller's sanity to 0 before the rest of the sequence, so later
                // sanity-driven choices such as forced_transfer's target see that value.
                SanityManager.set(player, 0);
                player.m_5661_(Component.m_237113_("Internal Exception: reality stream terminated"), false);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 180, 0, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 240, 0, false, false));
                playScreenGlitch(player, 0.76F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(1.0F, 220, true, true));
                if (player.m_9236_() instanceof ServerLevel level) {
                    // An inhabitant is spawned only inside a level that has a liminal definition;
                    // elsewhere the Optional is empty and only the visual and sound parts run. The
                    // number passed differs per caller: 20 here, 48 for level_inhabitant, 62 for
                    // deep_chase and 24 for the dimension inhabitant command.
                    LiminalLevels.definition(level).ifPresent(definition -> LevelInhabitantManager.spawnAssignedInhabitant(level, player, definition, 20));
                }
            }
            case "eyes" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "black_static"));
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 0, false, false));
                playScreenGlitch(player, 0.5F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.56F, 120, true, true));
            }
            case "computer_error" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "computer_error"));
                player.m_5661_(Component.m_237113_("A fatal error has occurred in old_level.dat"), false);
                playScreenGlitch(player, 0.7F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.82F, 150, true, true));
            }
            case "distant_presence" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "distant_eyes"));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.BEING_WATCHED.get(), SoundSource.AMBIENT, 0.24F, 0.55F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.36F, 90, false, true));
            }
            case "lurk_presence" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "moss_lurk"));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.ENTITY1_ESSENCE.get(), SoundSource.AMBIENT, 0.26F, 0.48F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.38F, 95, false, true));
            }
            case "stalker_chase" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "stalker_chase"));
                player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.eventSound(normalized, player.m_217043_()), SoundSource.AMBIENT, 0.58F, 0.48F);
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 90, 0, false, false));
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.46F, 82, false, true));
            }
            case "route_lost" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "route_lost"));
                player.m_5661_(Component.m_237113_("Loading terrain"), false);
                playScreenGlitch(player, 0.56F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.66F, 130, true, true));
            }
            case "old_error" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "old_error"));
                player.m_5661_(Component.m_237113_("java.io.EOFException: save stream ended"), false);
                playScreenGlitch(player, 0.68F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.72F, 140, true, true));
            }
            case "moss_lost" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "moss_lurk"));
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 160, 0, false, false));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.LIMINAL_DIMENSION_RANDOM_SOUND1.get(), SoundSource.AMBIENT, 0.42F, 0.48F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.7F, 150, false, true));
            }
            case "archive_whisper" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_eye"));
                player.m_9236_().m_5594_(null, player.m_20183_(), CreepypastaArchiveSounds.pickAmbient(player.m_217043_()), SoundSource.AMBIENT, 0.32F, 0.58F);
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN.get(), SoundSource.AMBIENT, 0.42F, 0.62F);
                player.m_5661_(Component.m_237113_("<unknown> you opened it"), false);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.46F, 90, false, true));
            }
            case "black_eye_blink" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_eye"));
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 0, false, false));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.BEING_WATCHED.get(), SoundSource.AMBIENT, 0.38F, 0.52F);
                playScreenGlitch(player, 0.38F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.58F, 120, false, true));
            }
            case "archive_shutdown" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_shutdown"));
                player.m_5661_(Component.m_237113_("Saving chunks"), false);
                player.m_5661_(Component.m_237113_("Shutting down internal server"), false);
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.NOISES_SCREEN.get(), SoundSource.AMBIENT, 0.58F, 0.42F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.78F, 145, true, true));
            }
            case "old_menu_error" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_old_menu"));
                player.m_5661_(Component.m_237113_("menu.old_world.failed"), false);
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.EXTERNAL_DEEP_UI_GLITCH.get(), SoundSource.AMBIENT, 0.48F, 0.62F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.52F, 110, false, true));
            }
            case "boot_glitch" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_boot_glitch"));
                player.m_9236_().m_5594_(null, player.m_20183_(), CreepypastaArchiveSounds.pickGlitch(player.m_217043_()), SoundSource.AMBIENT, 0.5F, 0.44F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.72F, 135, true, true));
            }
            case "face_error" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_face_error"));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.MALFUNCTION.get(), SoundSource.AMBIENT, 0.56F, 0.42F);
                player.m_5661_(Component.m_237113_("renderer.old_player = null"), false);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.7F, 130, false, true));
            }
            case "window_memory" -> {
                // WATCHING places the window entity 56 to 96 blocks away and holds that state for
                // 4400 ticks; the return value is ignored, so the screen, sound and distortion
                // still play if the entity type is missing.
                spawnCommandEntityWithState(player, "external_ghost_window", HorrorBehaviorState.WATCHING);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "distant_eyes"));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.THEMANFROMTHEWINDOW_WATCHING.get(), SoundSource.AMBIENT, 0.34F, 0.6F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.34F, 80, false, true));
            }
            case "archive_hunt" -> {
                // A fair coin picks one of two chase ids; the true flag starts the cinematic chase
                // and uses the nearer 42 to 72 block placement.
                spawnCommandEntity(player, player.m_217043_().m_188499_() ? "external_glitch_chase" : "external_jak_chase", true);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_boot_glitch"));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.ENTITIES_CHASE.get(), SoundSource.AMBIENT, 0.72F, 0.46F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.72F, 120, false, true));
            }
            case "level_inhabitant" -> {
                if (player.m_9236_() instanceof ServerLevel level) {
                    LiminalLevels.definition(level).ifPresent(definition -> LevelInhabitantManager.spawnAssignedInhabitant(level, player, definition, 48));
                }
            }
            case "forced_transfer" -> {
                // The Random is seeded with the level's game time, so two transfers issued in the
                // same tick with equal sanity choose the same target; the teleport result is
                // discarded.
                LiminalLevelDefinition target = LiminalLevels.randomForSanity(new Random(player.m_9236_().m_46467_()), SanityManager.getSanity(player));
                HorrorTeleportation.teleportToLevel(player, target, true);
            }
            case "archive_footsteps" -> {
                // Six blocks behind the feet along the reversed facing, where a footstep from the
                // archive pool plays under the players sound source.
                BlockPos behind = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 6);
                player.m_9236_().m_5594_(null, behind, CreepypastaArchiveSounds.pickFootstep(player.m_217043_()), SoundSource.PLAYERS, 0.42F, 0.65F);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "scan"));
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.30F, 65, false, false));
            }
            case "archive_cave" -> {
                player.m_9236_().m_5594_(null, player.m_20183_(), CreepypastaArchiveSounds.pickByHint(player.m_217043_(), "cave"), SoundSource.AMBIENT, 0.44F, 0.52F);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "blue_corridor"));
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.40F, 90, false, true));
            }
            case "die_sign" -> {
                // One sign here and five in die_sign_burst; hello_sign below also calls this with
                // 1.
                AnomalousSignEvent.forceDieSigns(player, 1);
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN_MESSAGE.get(), SoundSource.AMBIENT, 0.35F, 0.58F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.32F, 70, false, true));
            }
            case "die_sign_burst" -> {
                AnomalousSignEvent.forceDieSigns(player, 5);
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.I_CAN_SEE_YOU.get(), SoundSource.AMBIENT, 0.50F, 0.50F);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_face_error"));
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.62F, 110, false, true));
            }
            case "short_glitch" -> {
                // AGGRESSIVE puts the entity in the nearer 34 to 68 block band with a 600-tick
                // forced state.
                spawnCommandEntityWithState(player, "external_d13_glitch", HorrorBehaviorState.AGGRESSIVE);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_boot_glitch"));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.EXTERNAL_GLITCH_NEGATIVE.get(), SoundSource.AMBIENT, 0.55F, 0.48F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.65F, 90, false, true));
            }
            case "tiny_error" -> {
                spawnCommandEntityWithState(player, "external_error_666", HorrorBehaviorState.WATCHING);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "sad_error"));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.MALFUNCTION.get(), SoundSource.AMBIENT, 0.48F, 0.44F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.58F, 95, false, true));
            }
            case "ghost_chain" -> {
                // STALKING is neither WATCHING nor LURKING, so it uses the 34 to 68 block band and
                // the 3000-tick default duration.
                spawnCommandEntityWithState(player, "external_jak_stalker", HorrorBehaviorState.STALKING);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "distant_eyes"));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.EXTERNAL_OLD_CAVE13.get(), SoundSource.AMBIENT, 0.42F, 0.60F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.42F, 90, false, true));
            }
            case "logo_fall" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_logo_fall"));
                player.m_5661_(Component.m_237113_("Minecraft has stopped responding"), false);
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.EXTERNAL_DEEP_UI_GLITCH.get(), SoundSource.AMBIENT, 0.52F, 0.62F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.74F, 150, true, true));
            }
            case "archive_303" -> {
                spawnCommandEntityWithState(player, "archive_303", HorrorBehaviorState.WATCHING);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_old_menu"));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.BEING_WATCHED.get(), SoundSource.AMBIENT, 0.42F, 0.50F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.50F, 100, false, true));
            }
            case "lick_stare" -> {
                spawnCommandEntityWithState(player, "archive_lick", HorrorBehaviorState.STALKING);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_eye"));
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.ENTITY1_NEAR.get(), SoundSource.AMBIENT, 0.44F, 0.45F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.52F, 105, false, true));
            }
            case "stare_lock", "forced_gaze" -> {
                // nextFloat below 0.35 picks "nullface" about 35% of the time, otherwise
                // "entity1"; the spawn happens before focusNearestHorror, so the new entity is
                // already a candidate for the forced look.
                spawnCommandEntityWithState(player, player.m_217043_().m_188501_() < 0.35F ? "nullface" : "entity1", HorrorBehaviorState.WATCHING);
                focusNearestHorror(player);
                String screen = HorrorAudioVisuals.screenForEvent(normalized);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", screen));
                player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.eventSound(normalized, player.m_217043_()), SoundSource.AMBIENT, 0.48F, 0.47F);
                // A second effect at amplifier 1 for 80 ticks (4 seconds), again with particles
                // hidden.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, false));
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.58F, 110, false, true));
            }
            case "null_pull" -> {
                // DIMENSION_TRANSFER uses the nearer 34 to 68 block placement and a 600-tick
                // forced state.
                spawnCommandEntityWithState(player, "nullface", HorrorBehaviorState.DIMENSION_TRANSFER);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "sad_error"));
                player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.eventSound(normalized, player.m_217043_()), SoundSource.AMBIENT, 0.62F, 0.42F);
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 140, 0, false, false));
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.72F, 140, true, true));
            }
            case "deep_chase" -> {
                // Inside a liminal level the level's assigned inhabitant is used; elsewhere a coin
                // flip picks one of two chase entities. If the level is not a ServerLevel neither
                // happens, but the screen, sound and distortion below still run.
                if (player.m_9236_() instanceof ServerLevel level) {
                    Optional<LiminalLevelDefinition> definition = LiminalLevels.definition(level);
                    if (definition.isPresent()) {
                        LevelInhabitantManager.spawnAssignedInhabitant(level, player, definition.get(), 62);
                    } else {
                        spawnCommandEntity(player, player.m_217043_().m_188499_() ? "entity1_chase" : "external_glitch_chase", true);
                    }
                }
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_boot_glitch"));
                player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.eventSound(normalized, player.m_217043_()), SoundSource.AMBIENT, 0.74F, 0.46F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.78F, 140, false, true));
            }
            case "old_door" -> {
                // The sound plays 4 blocks behind under the blocks source, and the distortion is
                // short (45 ticks) compared with most cases.
                BlockPos behind = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 4);
                player.m_9236_().m_5594_(null, behind, HorrorAudioVisuals.eventSound(normalized, player.m_217043_()), SoundSource.BLOCKS, 0.42F, 0.58F);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "scan"));
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.22F, 45, false, false));
            }
            case "paranoia_steps" -> {
                // Seven blocks behind, raised by nextInt(3), that is 0, 1 or 2 blocks; a coin flip
                // then adds a quieter door sound at the same spot by borrowing the "old_door"
                // event pool.
                BlockPos behind = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 7).m_6630_(player.m_217043_().m_188503_(3));
                player.m_9236_().m_5594_(null, behind, HorrorAudioVisuals.eventSound(normalized, player.m_217043_()), SoundSource.PLAYERS, 0.34F, 0.58F);
                if (player.m_217043_().m_188499_()) {
                    player.m_9236_().m_5594_(null, behind, HorrorAudioVisuals.eventSound("old_door", player.m_217043_()), SoundSource.BLOCKS, 0.18F, 0.55F);
                }
            }
            case "wrong_overlay" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_old_menu"));
                player.m_5661_(Component.m_237113_("java.lang.IllegalStateException: display layer was already disposed"), false);
                player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.eventSound(normalized, player.m_217043_()), SoundSource.AMBIENT, 0.50F, 0.56F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.62F, 120, true, true));
            }
            case "archive_scream" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_face_error"));
                // A fair coin picks one of two jumpscare sounds, and a quieter event sound is
                // layered over it at the same position.
                player.m_9236_().m_5594_(null, player.m_20183_(), player.m_217043_().m_188499_() ? ModSounds.JUMPSCARE_SOUND1.get() : ModSounds.JUMPSCARE_SOUND2.get(), SoundSource.AMBIENT, 0.62F, 0.48F);
                player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.eventSound(normalized, player.m_217043_()), SoundSource.AMBIENT, 0.36F, 0.42F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.82F, 90, false, true));
            }
            case "archive_calm" -> {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "archive_old_menu"));
                player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.eventSound(normalized, player.m_217043_()), SoundSource.AMBIENT, 0.20F, 0.62F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.18F, 70, false, false));
            }
            case "hello_sign" -> {
                AnomalousSignEvent.forceDieSigns(player, 1);
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.HELLO.get(), SoundSource.AMBIENT, 0.36F, 0.55F);
                player.m_5661_(Component.m_237113_("<unknown> hello"), false);
            }
            case "redstone_trail" -> {
                if (player.m_9236_() instanceof ServerLevel level) {
                    // Lays redstone dust on free, supported blocks behind the player.
                    for (int offset = 2; offset <= 7; offset += 2) {
                        // Offsets run 2, 4 and 6; the step of 2 passes the bound of 7 before
                        // reaching 8, so at most three dust blocks are placed, all at the player's
                        // feet height.
                        BlockPos pos = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), offset);
                        if (level.m_8055_(pos).m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_()) {
                            // Flag 2 sends the change to clients without neighbour updates; the
                            // check above means dust goes only into air directly over a non-air
                            // block.
                            level.m_7731_(pos, Blocks.f_50174_.m_49966_(), 2);
                        }
                    }
                }
                player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.GLITCH_NEAR_ENTITIES.get(), SoundSource.AMBIENT, 0.24F, 0.52F);
            }
            case "black_dots", "void_face", "error_static" -> {
                // The screen mode is mapped from the event name, and that same mode then chooses
                // the sound in playContextualScreenSound, keeping picture and audio matched.
                String screen = HorrorAudioVisuals.screenForEvent(normalized);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", screen));
                playContextualScreenSound(player, screen, 0.46F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.54F, 80, false, true));
            }
            // Same flow as the group above, slightly quieter (0.42 against 0.46) and with a
            // 90-tick distortion instead of 80.
            case "external_cracks", "external_void", "external_scan", "external_swirl", "external_vhs", "computer_crash_external", "black_void", "iseeyou" -> {
                String screen = HorrorAudioVisuals.screenForEvent(normalized);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", screen));
                playContextualScreenSound(player, screen, 0.42F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.48F, 90, false, true));
            }
            case "screen_chain" -> {
                // A coin flip chooses the "error" or "transition" context for the queued sequence;
                // the numbers 4 and 18 are handed to ScreenSequenceManager unchanged.
                ScreenSequenceManager.queueContext(player, player.m_217043_().m_188499_() ? "error" : "transition", 4, 18);
                player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.eventSound("screen_chain", player.m_217043_()), SoundSource.AMBIENT, 0.42F, 0.48F);
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.58F, 120, true, true));
            }
            case "door_knock", "break_noise", "breath_near", "fake_mob", "distant_impact" -> {
                // Distance 5 + nextInt(8) lands 5 to 12 blocks behind, and pitch 0.50 + nextFloat
                // * 0.16 lies between 0.50 and 0.66. With chance 0.35 a random screen from the
                // "level" context and a faint 45-tick distortion follow.
                BlockPos pos = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 5 + player.m_217043_().m_188503_(8));
                player.m_9236_().m_5594_(null, pos, HorrorAudioVisuals.eventSound(normalized, player.m_217043_()), SoundSource.AMBIENT, 0.34F, 0.50F + player.m_217043_().m_188501_() * 0.16F);
                if (player.m_217043_().m_188501_() < 0.35F) {
                    SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", HorrorAudioVisuals.randomScreenForContext("level", player.m_217043_())));
                    SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.24F, 45, false, false));
                }
            }
            default -> {
                // Echoes the name as typed, not the lowercased form, and returns before the
                // success message so the command result is 0.
                source.m_81352_(Component.m_237113_("Unknown event: " + type));
                return 0;
            }
        }

        // The feedback text is built lazily through a supplier; false keeps it from being
        // broadcast to other operators.
        source.m_288197_(() -> Component.m_237113_("Started horror event: " + normalized), false);
        return 1;
    }

    /**
     * A coin flip picks one of two screen glitch sounds; pitch is 0.44 plus up to 0.16, so between
     * 0.44 and 0.60, at the volume the caller chooses.
     */
    private static void playScreenGlitch(ServerPlayer player, float volume) {
        player.m_9236_().m_5594_(null, player.m_20183_(), player.m_217043_().m_188499_() ? ModSounds.GLITCH_SCREEN1.get() : ModSounds.SCREEN_GLITCH2.get(), SoundSource.AMBIENT, volume, 0.44F + player.m_217043_().m_188501_() * 0.16F);
    }

    /**
     * The sound is picked by screen mode rather than by event name; pitch spans 0.44 to 0.62.
     */
    private static void playContextualScreenSound(ServerPlayer player, String mode, float volume) {
        player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.screenSound(mode, player.m_217043_()), SoundSource.AMBIENT, volume, 0.44F + player.m_217043_().m_188501_() * 0.18F);
    }

    /**
     * Resolves the alias through LiminalLevels.byAlias and hands the definition to
     * HorrorTeleportation. A false result is reported as the dimension not being loaded, naming
     * the definition's resource key; success reports its display name and type.
     */
    private static int teleport(CommandSourceStack source, String target) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        Optional<LiminalLevelDefinition> definition = LiminalLevels.byAlias(target);
        if (definition.isEmpty()) {
            source.m_81352_(Component.m_237113_("Unknown level target: " + target));
            return 0;
        }

        boolean moved = HorrorTeleportation.teleportToLevel(player, definition.get(), true);
        if (!moved) {
            source.m_81352_(Component.m_237113_("Dimension is not loaded: " + definition.get().key().m_135782_()));
            return 0;
        }

        source.m_288197_(() -> Component.m_237113_("Teleported to " + definition.get().displayName() + " (" + definition.get().type() + ")"), false);
        return 1;
    }

    private static int listDimensions(CommandContext<CommandSourceStack> context) {
        // The tail "level_0 through level_75" is fixed text, not derived from commandTargets(), so
        // it does not follow changes to the target list.
        context.getSource().m_288197_(() -> Component.m_237113_("Targets: " + String.join(", ", LiminalLevels.commandTargets()) + " or level_0 through level_75"), false);
        return 1;
    }

    /**
     * Works only for a player standing in a level with a liminal definition; outside one it
     * reports an error, and if the player's level is not a ServerLevel it returns 0 with no
     * message.
     */
    private static int spawnInhabitant(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        if (player.m_9236_() instanceof ServerLevel level) {
            Optional<LiminalLevelDefinition> definition = LiminalLevels.definition(level);
            if (definition.isEmpty()) {
                context.getSource().m_81352_(Component.m_237113_("This command only works inside Spectrums levels."));
                return 0;
            }
            boolean spawned = LevelInhabitantManager.spawnAssignedInhabitant(level, player, definition.get(), 24);
            // The returned boolean decides both the message text and the command result, 1 on
            // success and 0 otherwise.
            context.getSource().m_288197_(() -> Component.m_237113_(spawned ? "Level inhabitant placed." : "Could not place level inhabitant."), false);
            return spawned ? 1 : 0;
        }
        return 0;
    }

    /**
     * Lowercases before checking the allow-list, so "HEAVY" is accepted as "heavy"; the error
     * repeats the mode as typed, while the packet carries the lowercased mode.
     */
    private static int setMode(CommandSourceStack source, String channel, String mode, List<String> allowed) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        String normalized = mode.toLowerCase(Locale.ROOT);
        if (!allowed.contains(normalized)) {
            source.m_81352_(Component.m_237113_("Unknown " + channel + " mode: " + mode));
            return 0;
        }
        SpectrumsNetwork.sendToPlayer(player, new ClientModePacket(channel, normalized));
        source.m_288197_(() -> Component.m_237113_(channel + " mode set to " + normalized), false);
        return 1;
    }

    /**
     * Checks the id against the entity registry under the mod's namespace, then branches on the
     * lowercased mode. "execute" spawns a chase at once; "timer" arms a delayed spawn whose length
     * comes from entityTimerSeconds. Any other mode word is refused after the entity check.
     */
    private static int spectrumsEntityCommand(CommandSourceStack source, String entityType, String mode) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        String normalizedEntity = entityType.toLowerCase(Locale.ROOT);
        String normalizedMode = mode.toLowerCase(Locale.ROOT);
        if (ForgeRegistries.ENTITY_TYPES.getValue(Spectrums.id(normalizedEntity)) == null) {
            source.m_81352_(Component.m_237113_("Unknown Spectrums entity type: " + normalizedEntity));
            return 0;
        }

        if ("execute".equals(normalizedMode)) {
            boolean spawned = spawnCommandEntity(player, normalizedEntity, true);
            source.m_288197_(() -> Component.m_237113_(spawned ? "Executed Spectrums entity event: " + normalizedEntity : "Could not execute entity event."), false);
            return spawned ? 1 : 0;
        }

        if ("timer".equals(normalizedMode)) {
            int seconds = entityTimerSeconds(normalizedEntity);
            // Overwrites any timer already armed for this player, since only one id and one time
            // are stored. For example an id containing "entity1" gives 1500 seconds, so the spawn
            // time is now plus 30000 ticks.
            player.getPersistentData().m_128359_(TIMER_ENTITY_TAG, normalizedEntity);
            player.getPersistentData().m_128356_(TIMER_AT_TAG, player.m_9236_().m_46467_() + 20L * seconds);
            source.m_288197_(() -> Component.m_237113_("Armed Spectrums timer for " + normalizedEntity + " in " + seconds + " seconds."), false);
            return 1;
        }

        source.m_81352_(Component.m_237113_("Use execute or timer."));
        return 0;
    }

    /**
     * "chase" is tested before stateFromCommand, so it takes the cinematic chase path; other
     * states go through stateFromCommand and spawnCommandEntityWithState, and an unmapped state is
     * reported before anything spawns.
     */
    private static int cheatEntityCommand(CommandSourceStack source, String entityType, String state) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        String normalizedEntity = entityType.toLowerCase(Locale.ROOT);
        String normalizedState = state.toLowerCase(Locale.ROOT);
        if (ForgeRegistries.ENTITY_TYPES.getValue(Spectrums.id(normalizedEntity)) == null) {
            source.m_81352_(Component.m_237113_("Unknown Spectrums entity type: " + normalizedEntity));
            return 0;
        }

        if ("chase".equals(normalizedState)) {
            boolean spawned = spawnCommandEntity(player, normalizedEntity, true);
            source.m_288197_(() -> Component.m_237113_(spawned ? "Cheat spawned chase: " + normalizedEntity : "Could not spawn chase."), false);
            return spawned ? 1 : 0;
        }

        HorrorBehaviorState behaviorState = stateFromCommand(normalizedState);
        if (behaviorState == null) {
            source.m_81352_(Component.m_237113_("Unknown entity state: " + normalizedState));
            return 0;
        }
        boolean spawned = spawnCommandEntityWithState(player, normalizedEntity, behaviorState);
        source.m_288197_(() -> Component.m_237113_(spawned ? "Cheat spawned " + normalizedEntity + " as " + normalizedState : "Could not spawn entity."), false);
        return spawned ? 1 : 0;
    }

    /**
     * Same storage as the timer mode of spectrumsEntityCommand, but with the caller's chosen
     * seconds: 90 seconds becomes now plus 1800 ticks. It replaces any timer already armed.
     */
    private static int cheatTimer(CommandSourceStack source, String entityType, int seconds) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        String normalizedEntity = entityType.toLowerCase(Locale.ROOT);
        if (ForgeRegistries.ENTITY_TYPES.getValue(Spectrums.id(normalizedEntity)) == null) {
            source.m_81352_(Component.m_237113_("Unknown Spectrums entity type: " + normalizedEntity));
            return 0;
        }
        player.getPersistentData().m_128359_(TIMER_ENTITY_TAG, normalizedEntity);
        player.getPersistentData().m_128356_(TIMER_AT_TAG, player.m_9236_().m_46467_() + 20L * seconds);
        source.m_288197_(() -> Component.m_237113_("Cheat timer armed for " + normalizedEntity + " in " + seconds + " seconds."), false);
        return 1;
    }

    /**
     * Unlike startEvent, the mode is validated against SCREEN_MODES first; a valid mode is sent
     * with a fixed 120-tick distortion and a matching screen sound.
     */
    private static int cheatScreen(CommandSourceStack source, String mode) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        String normalized = mode.toLowerCase(Locale.ROOT);
        if (!SCREEN_MODES.contains(normalized)) {
            source.m_81352_(Component.m_237113_("Unknown screen mode: " + normalized));
            return 0;
        }
        SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", normalized));
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.72F, 120, false, true));
        playContextualScreenSound(player, normalized, 0.42F);
        source.m_288197_(() -> Component.m_237113_("Cheat screen set to " + normalized), false);
        return 1;
    }

    private static int cheatSound(CommandSourceStack source, String pool) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        String normalized = pool.toLowerCase(Locale.ROOT);
        // Most pool names map to a picker in CreepypastaArchiveSounds, some pairs share a picker
        // ("break" and "mine", "impact" and "explode", "chase" and "hunt"), and a few return a
        // fixed or coin-flipped sound. Names with no case give null.
        SoundEvent sound = switch (normalized) {
            case "ambient" -> CreepypastaArchiveSounds.pickAmbient(player.m_217043_());
            case "glitch" -> CreepypastaArchiveSounds.pickGlitch(player.m_217043_());
            case "footstep" -> CreepypastaArchiveSounds.pickFootstep(player.m_217043_());
            // The same two-way coin flip as playScreenGlitch, but played at this method's volume
            // and pitch.
            case "screen" -> player.m_217043_().m_188499_() ? ModSounds.GLITCH_SCREEN1.get() : ModSounds.SCREEN_GLITCH2.get();
            case "entity" -> ModSounds.BEING_WATCHED.get();
            case "random" -> CreepypastaArchiveSounds.pick(player.m_217043_());
            case "cave", "step", "portal", "scream", "door", "rain", "thunder", "music", "death" -> CreepypastaArchiveSounds.pickByHint(player.m_217043_(), normalized);
            case "ui" -> ModSounds.EXTERNAL_DEEP_UI_GLITCH.get();
            // A coin flip between two fixed old cave sounds.
            case "old_cave" -> player.m_217043_().m_188499_() ? ModSounds.EXTERNAL_OLD_CAVE11.get() : ModSounds.EXTERNAL_OLD_CAVE13.get();
            case "breath" -> CreepypastaArchiveSounds.pickBreath(player.m_217043_());
            case "break", "mine" -> CreepypastaArchiveSounds.pickBreak(player.m_217043_());
            case "impact", "explode" -> CreepypastaArchiveSounds.pickImpact(player.m_217043_());
            case "animal", "fake_mob" -> CreepypastaArchiveSounds.pickAnimal(player.m_217043_());
            case "chase", "hunt" -> CreepypastaArchiveSounds.pickEntityChase(player.m_217043_(), normalized);
            case "glass", "fire", "liquid", "note", "mob", "zombie", "skeleton", "spider", "creeper", "cow", "pig", "sheep", "chicken", "cat" -> CreepypastaArchiveSounds.pickByHint(player.m_217043_(), normalized);
            default -> null;
        };
        // Any null result, whether from the default case or from a picker, is reported as an
        // unknown pool and nothing plays.
        if (sound == null) {
            source.m_81352_(Component.m_237113_("Unknown sound pool: " + normalized));
            return 0;
        }
        // Volume is fixed at 0.55 and pitch ranges from 0.55 to 0.75.
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.AMBIENT, 0.55F, 0.55F + player.m_217043_().m_188501_() * 0.20F);
        source.m_288197_(() -> Component.m_237113_("Cheat played sound pool " + normalized), false);
        return 1;
    }

    /**
     * Returns null for words it does not know, which callers treat as an error; both "aggressive"
     * and "chase" map to AGGRESSIVE, and "transfer" maps to DIMENSION_TRANSFER.
     */
    private static HorrorBehaviorState stateFromCommand(String state) {
        return switch (state) {
            case "watching" -> HorrorBehaviorState.WATCHING;
            case "stalking" -> HorrorBehaviorState.STALKING;
            case "following" -> HorrorBehaviorState.FOLLOWING;
            case "aggressive" -> HorrorBehaviorState.AGGRESSIVE;
            case "transfer" -> HorrorBehaviorState.DIMENSION_TRANSFER;
            case "hidden" -> HorrorBehaviorState.HIDDEN;
            case "lurking" -> HorrorBehaviorState.LURKING;
            case "chase" -> HorrorBehaviorState.AGGRESSIVE;
            default -> null;
        };
    }

    // Default delay in seconds for the "timer" mode, chosen by keywords in the entity id.
    private static int entityTimerSeconds(String entityId) {
        // Tests run in order and the first match wins, so an id containing both "null" and "husk"
        // gets 1500 seconds. Worked values: 25 * 60 = 1500, 15 * 60 = 900, 26 * 20 = 520, 38 * 20
        // = 760, 55 * 20 = 1100, and the default 34 * 20 = 680 seconds; spectrumsEntityCommand
        // then multiplies by 20 again to get ticks.
        if (entityId.contains("entity1")) {
            return 25 * 60;
        }
        if (entityId.contains("null")) {
            return 25 * 60;
        }
        if (entityId.contains("watcher") || entityId.contains("window")) {
            return 15 * 60;
        }
        if (entityId.contains("facebent") || entityId.contains("bloodclaw") || entityId.contains("husk")) {
            return 26 * 20;
        }
        if (entityId.contains("skinwalker") || entityId.contains("smiler") || entityId.contains("creepypasta") || entityId.contains("skin_memory")) {
            return 38 * 20;
        }
        if (entityId.contains("spectrum")) {
            return 55 * 20;
        }
        return 34 * 20;
    }

    /**
     * Finds live horror entities inside the player's bounding box grown by 104 blocks on each
     * side, a box rather than a sphere, takes the one with the smallest squared distance and turns
     * the player's view toward its eyes. When none is found the view is left alone.
     */
    private static void focusNearestHorror(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        level.m_6443_(AbstractHorrorEntity.class, player.m_20191_().m_82400_(104.0D), Entity::m_6084_).stream()
            .min(Comparator.comparingDouble(player::m_20280_))
            .ifPresent(entity -> player.m_7618_(EntityAnchorArgument.Anchor.EYES, entity.m_146892_()));
    }

    /**
     * Returns false without spawning when the id has no entity type, the player is not in a
     * ServerLevel, or the type creates no entity. Chase spawns sit 42 to 72 blocks away and start
     * a cinematic chase on horror entities; others sit 56 to 96 away and are forced into WATCHING.
     * Non-horror types are placed but get no state. The appear sound is louder and lower for
     * chases.
     */
    private static boolean spawnCommandEntity(ServerPlayer player, String entityId, boolean immediateChase) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(Spectrums.id(entityId));
        if (type == null || !(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        // Creation can yield null for some types, which is reported as a failed spawn rather than
        // thrown.
        Entity entity = type.m_20615_(level);
        if (entity == null) {
            return false;
        }

        BlockPos pos = commandSpawnPosition(level, player, immediateChase ? 42 : 56, immediateChase ? 72 : 96);
        // Centres the entity on the block column with a random yaw between 0 and 360 degrees and
        // level pitch, using the block's y directly.
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, player.m_217043_().m_188501_() * 360.0F, 0.0F);
        // The entity joins the level before its state is set, so beginCinematicChase or forceState
        // act on an entity already in the world.
        level.m_7967_(entity);

        if (entity instanceof AbstractHorrorEntity horror) {
            if (immediateChase) {
                horror.beginCinematicChase(player);
            } else {
                // 20 * 180 = 3600 ticks, three minutes of forced watching.
                horror.forceState(HorrorBehaviorState.WATCHING, 20 * 180);
            }
        }

        // The sound plays at the spawn position, so it comes from the entity's direction and
        // reaches only players near that spot.
        level.m_5594_(null, pos, ModSounds.APPEAR.get(), SoundSource.HOSTILE, immediateChase ? 0.8F : 0.35F, immediateChase ? 0.55F : 0.8F);
        return true;
    }

    /**
     * Same creation and placement steps as spawnCommandEntity, but the distance band and the
     * forced-state duration both follow the requested state, and the appear sound is fixed at
     * volume 0.32 and pitch 0.74.
     */
    private static boolean spawnCommandEntityWithState(ServerPlayer player, String entityId, HorrorBehaviorState state) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(Spectrums.id(entityId));
        if (type == null || !(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Entity entity = type.m_20615_(level);
        if (entity == null) {
            return false;
        }

        // Passive states spawn farther away than active ones.
        int minDistance = state == HorrorBehaviorState.WATCHING || state == HorrorBehaviorState.LURKING ? 56 : 34;
        int maxDistance = state == HorrorBehaviorState.WATCHING || state == HorrorBehaviorState.LURKING ? 96 : 68;
        BlockPos pos = commandSpawnPosition(level, player, minDistance, maxDistance);
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, player.m_217043_().m_188501_() * 360.0F, 0.0F);
        level.m_7967_(entity);
        if (entity instanceof AbstractHorrorEntity horror) {
            // Ticks per state: WATCHING and LURKING 4400 (220 s), AGGRESSIVE and
            // DIMENSION_TRANSFER 600 (30 s), HIDDEN 1800 (90 s), and the rest, such as STALKING
            // and FOLLOWING, 3000 (150 s).
            int duration = switch (state) {
                case WATCHING, LURKING -> 20 * 220;
                case AGGRESSIVE, DIMENSION_TRANSFER -> 20 * 30;
                case HIDDEN -> 20 * 90;
                default -> 20 * 150;
            };
            // Non-horror entity types skip this block and are placed with no forced state.
            horror.forceState(state, duration);
        }
        level.m_5594_(null, pos, ModSounds.APPEAR.get(), SoundSource.HOSTILE, 0.32F, 0.74F);
        return true;
    }

    /**
     * Built from the registry at each call, keeping only keys in the "spectrums" namespace and
     * returning their paths sorted, which are the same short ids the handlers pass back to
     * Spectrums.id.
     */
    private static List<String> spectrumsEntityIds() {
        return ForgeRegistries.ENTITY_TYPES.getKeys().stream()
            .filter(id -> "spectrums".equals(id.m_135827_()))
            .map(ResourceLocation::m_135815_)
            .sorted()
            .collect(Collectors.toList());
    }

    // Tries the shared distant placement first, then spots behind the player, then level-specific or heightmap fallbacks.
    private static BlockPos commandSpawnPosition(ServerLevel level, ServerPlayer player, int minDistance, int maxDistance) {
        // A placement found by HorrorSpawnPlacement within the requested band is used as is; the
        // fallbacks below run only when it finds none.
        Optional<BlockPos> distant = HorrorSpawnPlacement.findDistant(level, player, minDistance, maxDistance);
        if (distant.isPresent()) {
            return distant.get();
        }

        // Fallback radius is minDistance + 24 capped at maxDistance, and never under 18: the chase
        // band 42..72 gives 66, the watching band 56..96 gives 80, and the active-state band
        // 34..68 gives 58.
        int distance = Math.max(18, Math.min(maxDistance, minDistance + 24));
        // The look direction's angle in the horizontal plane, from atan2 of its z and x parts;
        // adding PI below turns it to point behind the player.
        double lookAngle = Math.atan2(player.m_20154_().f_82481_, player.m_20154_().f_82479_);
        for (int attempt = 0; attempt < 24; attempt++) {
            // Each of the 24 attempts picks an angle behind the player jittered by up to ±0.95
            // radians, then scans heights from 4 below to 7 above the feet, lowest first; that is
            // 12 heights per attempt, up to 288 positions, and the first spawnable one wins.
            double angle = lookAngle + Math.PI + (player.m_217043_().m_188500_() - 0.5D) * 1.9D;
            int x = player.m_146903_() + (int) Math.round(Math.cos(angle) * distance);
            int z = player.m_146907_() + (int) Math.round(Math.sin(angle) * distance);
            for (int dy = -4; dy <= 7; dy++) {
                BlockPos pos = new BlockPos(x, player.m_146904_() + dy, z);
                if (isCommandSpawnable(level, pos)) {
                    return pos;
                }
            }
        }

        // In a liminal level the point behind is taken from the full look vector, so looking
        // steeply up or down shortens its horizontal part and brings the point closer;
        // LiminalLevelBuilder.prepareArrival receives y 0 and returns the position to use.
        Optional<LiminalLevelDefinition> definition = LiminalLevels.definition(level);
        if (definition.isPresent()) {
            int x = player.m_146903_() + (int) Math.round(player.m_20154_().f_82479_ * -distance);
            int z = player.m_146907_() + (int) Math.round(player.m_20154_().f_82481_ * -distance);
            return LiminalLevelBuilder.prepareArrival(level, new BlockPos(x, 0, z), definition.get());
        }

        // Outside liminal levels, takes the heightmap position at the fallback radius behind the
        // player's facing, one block higher, and uses it only if it passes isCommandSpawnable.
        BlockPos height = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, player.m_20183_().m_5484_(player.m_6350_().m_122424_(), distance)).m_7494_();
        if (isCommandSpawnable(level, height)) {
            return height;
        }
        // Last resort, returned without any check: up to 24 blocks behind the feet along the
        // facing, one block up.
        return player.m_20183_().m_5484_(player.m_6350_().m_122424_(), Math.min(24, distance)).m_7494_();
    }

    /**
     * Accepts a loaded position strictly above the minimum build height plus 2 and strictly below
     * the maximum minus 3, with air at the position and above it for a two-block-tall body, and
     * any non-air block underneath, so water or plants below count as support. With a minimum
     * build height of -64 the lowest accepted y is -61.
     */
    private static boolean isCommandSpawnable(ServerLevel level, BlockPos pos) {
        return level.m_46805_(pos)
            && pos.m_123342_() > level.m_141937_() + 2
            && pos.m_123342_() < level.m_151558_() - 3
            && level.m_8055_(pos).m_60795_()
            && level.m_8055_(pos.m_7494_()).m_60795_()
            && !level.m_8055_(pos.m_7495_()).m_60795_();
    }
}
