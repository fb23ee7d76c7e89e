// Stand-in for Minecraft's integrated server (host, not served here). It owns the levels (the
// flat overworld and one level per data/<namespace>/dimension/<name>.json on the class path), the
// command dispatcher and the one player, and ticks them all: every level's entities, the player
// with its START and END tick events, then the client.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final long seed;
    private ServerPlayer player;

    public MinecraftServer(long seed) {
        this.seed = seed;
    }

    /** Creates the levels and lets mods register their commands. */
    public void start() {
        List<BlockState> ground = new ArrayList<>();
        ground.add(Blocks.f_50752_.m_49966_());
        // Deep enough that the surface stands more than 8 above the bottom, as on a real overworld.
        Collections.addAll(ground, Blocks.f_152550_.m_49966_(), Blocks.f_152550_.m_49966_(), Blocks.f_152550_.m_49966_(),
                Blocks.f_152550_.m_49966_(), Blocks.f_50069_.m_49966_(), Blocks.f_50069_.m_49966_(),
                Blocks.f_50493_.m_49966_(), Blocks.f_50493_.m_49966_(), Blocks.f_50440_.m_49966_());
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, ground, -64, 384, seed));
        for (Path file : findDataFiles("dimension")) {
            loadDimension(file);
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Every data/<namespace>/<kind>/<name>.json on the class path. */
    private static List<Path> findDataFiles(String kind) {
        List<Path> files = new ArrayList<>();
        try {
            for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                // Only directory roots are read here, so data inside jar files is skipped, whereas
                // Minecraft loads dimensions from every data pack.
                if (!"file".equals(root.getProtocol())) {
                    continue;
                }
                try (Stream<Path> walk = Files.walk(Paths.get(root.toURI()), 3)) {
                    walk.filter(path -> path.getParent() != null && path.getParent().getFileName().toString().equals(kind)
                            && path.toString().endsWith(".json")).sorted().forEach(files::add);
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return files;
    }

    private void loadDimension(Path file) {
        String namespace = file.getParent().getParent().getFileName().toString();
        String name = file.getFileName().toString().replace(".json", "");
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(namespace, name));
        JsonObject json = readJson(file);
        List<BlockState> layers = new ArrayList<>();
        JsonObject generator = json.getAsJsonObject("generator");
        // Any generator other than minecraft:flat leaves the level with no blocks here, where
        // Minecraft would generate its terrain.
        if (generator != null && "minecraft:flat".equals(generator.get("type").getAsString())) {
            for (JsonElement layer : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
                String id = layer.getAsJsonObject().get("block").getAsString();
                Block block = Blocks.byId(id);
                if (block == null) {
                    throw new IllegalStateException("Unknown block " + id + " in " + file);
                }
                for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) {
                    layers.add(block.m_49966_());
                }
            }
        }
        int[] range = dimensionTypeRange(json.get("type").getAsString());
        levels.put(key, new ServerLevel(this, key, layers, range[0], range[1], seed));
    }

    /** min_y and height of a dimension type: the vanilla ones, or a data file's. */
    private static int[] dimensionTypeRange(String type) {
        switch (type) {
            case "minecraft:overworld", "minecraft:overworld_caves":
                return new int[] {-64, 384};
            case "minecraft:the_nether", "minecraft:the_end":
                return new int[] {0, 256};
            default:
                ResourceLocation id = new ResourceLocation(type);
                for (Path file : findDataFiles("dimension_type")) {
                    if (file.getParent().getParent().getFileName().toString().equals(id.m_135827_())
                            && file.getFileName().toString().equals(id.m_135815_() + ".json")) {
                        JsonObject json = readJson(file);
                        return new int[] {json.get("min_y").getAsInt(), json.get("height").getAsInt()};
                    }
                }
                throw new IllegalStateException("Unknown dimension type " + type);
        }
    }

    private static JsonObject readJson(Path file) {
        try (InputStream in = Files.newInputStream(file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.f_46428_);
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** Runs the task on the server thread, at the start of the next tick. */
    public void execute(Runnable task) {
        // Tasks are always queued here, while Minecraft's execute runs a task at once when it is
        // called on the server thread.
        tasks.add(task);
    }

    /** Logs the player in: the first time, made on the overworld ground at 0, 0. */
    public ServerPlayer login(String name) {
        if (player == null) {
            ServerLevel overworld = overworld();
            player = new ServerPlayer(this, overworld, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
            BlockPos ground = overworld.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.ZERO);
            // A new player is always placed at 0.5, 0.5 on the top block here, while Minecraft
            // places it near the world spawn.
            player.m_7678_(0.5D, ground.getY(), 0.5D, 0.0F, 0.0F);
        }
        player.f_8906_ = new ServerGamePacketListenerImpl(player);
        player.serverLevel().addEntityQuietly(player);
        Minecraft.m_91087_().followPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.serverLevel().removeEntityQuietly(player);
        player.f_8906_ = null;
        Minecraft.m_91087_().followPlayer(null);
    }

    /** The player dies: health to zero and LivingDeathEvent. */
    public void die() {
        player.setHealth(0.0F);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, player.m_269291_().generic()));
    }

    /** A new player object takes the dead one's place at the overworld spawn, keeping its data. */
    public void respawn() {
        ServerPlayer original = player;
        original.serverLevel().removeEntityQuietly(original);
        ServerLevel overworld = overworld();
        ServerPlayer respawned = new ServerPlayer(this, overworld, original.m_36316_());
        BlockPos ground = overworld.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.ZERO);
        respawned.m_7678_(0.5D, ground.getY(), 0.5D, 0.0F, 0.0F);
        // The whole persistent data is merged here, while Forge copies only its PlayerPersisted
        // entry to the new player.
        respawned.getPersistentData().merge(original.getPersistentData());
        respawned.f_8906_ = new ServerGamePacketListenerImpl(respawned);
        original.f_8906_ = null;
        player = respawned;
        overworld.addEntityQuietly(respawned);
        Minecraft.m_91087_().followPlayer(respawned);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, original));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
    }

    /** Runs one command line as the player, with the player's permission level (4). */
    public int runCommand(String line) {
        return commands.performPrefixedCommand(new CommandSourceStack(player, 4), line);
    }

    /** One tick. */
    public void tick() {
        // No ServerTickEvent or LevelTickEvent is posted here, unlike Forge, which posts both
        // phases of each every tick.
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        for (ServerLevel level : List.copyOf(levels.values())) {
            level.tick();
        }
        if (player != null && player.f_8906_ != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            Minecraft.m_91087_().followPlayer(player);
        }
        Minecraft.m_91087_().tickClient();
    }
}
