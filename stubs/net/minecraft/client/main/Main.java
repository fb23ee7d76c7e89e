// Stand-in for the game's start (host, not served here): boots the host the way Forge does and
// then plays the host's part from a console, one line at a time. Each verb raises the host's own
// event or call; none knows anything of the mod. Tests drive the same console in code through boot
// and line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostOutput;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Boots the host once and then turns each line of standard input into a server command, a number
 * of ticks, a player action or a posted Forge event, with results printed as tagged host lines.
 * Minecraft's own Main instead parses launcher options and opens the client window.
 */
public final class Main {
    private static Main instance;
    private final MinecraftServer server;

    private Main(MinecraftServer server) {
        this.server = server;
    }

    /** Starts the host once per run: the mod loads, the server starts, the player Dev logs in. */
    public static synchronized Main boot(long seed) {
        if (instance == null) {
            RandomSource.seedHost(seed);
            ModLoader.load();
            MinecraftServer server = new MinecraftServer(seed);
            server.start();
            server.login("Dev");
            instance = new Main(server);
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        // Unlike Minecraft's launcher options, the only argument read here is an optional seed in
        // the first position. With no argument the seed is 0, and an argument that is not a number
        // throws NumberFormatException before anything boots.
        Main console = boot(args.length > 0 ? Long.parseLong(args[0]) : 0L);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                console.line(line);
            } catch (RuntimeException exception) {
                HostOutput.print("error", exception.toString());
                exception.printStackTrace();
            }
        }
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player() {
        return server.getPlayer();
    }

    /** Runs one console line. */
    public void line(String text) {
        String line = text.trim();
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("/")) {
            server.runCommand(line);
            return;
        }
        String[] words = line.split("\\s+");
        ServerPlayer player = player();
        Level level = player.m_9236_();
        switch (words[0]) {
            case "suggest" -> suggest(text.stripLeading().substring("suggest".length()).replaceFirst("^ ", ""));
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    server.tick();
                }
            }
            case "tp" -> player.m_7678_(number(words, 1), number(words, 2), number(words, 3), player.m_146908_(), player.m_146909_());
            case "look" -> player.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(number(words, 1), number(words, 2), number(words, 3)));
            case "time" -> level.setDayTime(Long.parseLong(words[1]));
            case "block" -> printBlock(level, position(words));
            case "place" -> {
                Block block = Blocks.byId(words[4]);
                if (block == null) {
                    HostOutput.print("error", "Unknown block: " + words[4]);
                    return;
                }
                BlockPos pos = position(words);
                level.m_7731_(pos, block.m_49966_(), 3);
                MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, block.m_49966_(), player));
            }
            case "break" -> {
                BlockPos pos = position(words);
                if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player))) {
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
            case "use" -> MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, position(words)));
            case "eat" -> MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(Items.f_41978_, 1)));
            case "equip" -> MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player,
                    EquipmentSlot.valueOf(words[1].toUpperCase(Locale.ROOT))));
            case "sprint" -> player.setSprinting(on(words));
            case "sneak" -> player.setShiftKeyDown(on(words));
            case "sleep" -> player.setSleeping(on(words));
            case "attack" -> level.entities().stream().filter(entity -> entity != player)
                    .min(Comparator.comparingDouble(player::m_20280_)).ifPresent(player::attack);
            case "spawn" -> spawn(level, words);
            case "die" -> server.die();
            case "respawn" -> server.respawn();
            case "logout" -> server.logout();
            case "login" -> server.login(player.m_36316_().getName());
            case "render" -> Minecraft.m_91087_().renderFrame();
            case "entities" -> level.entities().forEach(entity -> HostOutput.print("entity", entity.typeId() + " " + Level.formatPosition(entity)));
            case "status" -> HostOutput.print("status", String.format(Locale.ROOT, "level %s pos %s health %.1f effects [%s] client %s",
                    level.m_46472_().m_135782_(), Level.formatPosition(player), player.m_21223_(),
                    player.getActiveEffectsMap().values().stream().map(Object::toString).collect(Collectors.joining(", ")),
                    Minecraft.m_91087_().describe()));
            default -> HostOutput.print("error", "Unknown console line: " + line);
        }
    }

    private void suggest(String partial) {
        String input = partial.startsWith("/") ? partial.substring(1) : partial;
        CommandSourceStack source = new CommandSourceStack(player(), 4);
        HostOutput.print("suggest", String.join(" ", server.getCommands().getDispatcher().getCompletionSuggestions(input, source).join().getList()));
    }

    private void spawn(Level level, String[] words) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(words[1]));
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity == null) {
            HostOutput.print("error", "Cannot spawn: " + words[1]);
            return;
        }
        entity.m_7678_(number(words, 2), number(words, 3), number(words, 4), 0.0F, 0.0F);
        level.m_7967_(entity);
    }

    private static void printBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        BlockEntity entity = level.m_7702_(pos);
        String data = entity == null ? "" : entity.describe();
        HostOutput.print("block", pos + " " + state + (data.isEmpty() ? "" : " " + data));
    }

    private static BlockPos position(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static double number(String[] words, int index) {
        return Double.parseDouble(words[index]);
    }

    private static boolean on(String[] words) {
        return words.length > 1 && words[1].equals("on");
    }
}
