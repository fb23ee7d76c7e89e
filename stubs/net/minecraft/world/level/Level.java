// Stand-in for Minecraft's Level (host, not served here). Plain, but real: blocks are a map over a
// flat generator (layers from the bottom up, or none), heightmaps and sky access are read from the
// blocks, chunks near a player or asked for are loaded, light follows a simple rule (open sky by
// day is bright, covered or night is dark), entities are a list, and time and weather are counters.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostOutput;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> OVERWORLD = f_46428_;
    /** How many chunks around a player stay loaded. */
    private static final int VIEW_DISTANCE = 8;

    /** isClientSide; the two fields hold the same value */
    public final boolean f_46443_;
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final List<BlockState> layers;
    private final int minY;
    private final int height;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Set<Long> requestedChunks = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;
    private long dayTime;
    private boolean raining;

    protected Level(ResourceKey<Level> dimension, List<BlockState> layers, int minY, int height, boolean clientSide) {
        this.dimension = dimension;
        this.layers = List.copyOf(layers);
        this.minY = minY;
        this.height = height;
        this.f_46443_ = clientSide;
        this.isClientSide = clientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public ResourceKey<Level> dimension() {
        return m_46472_();
    }

    /** isClientSide(), the method form of the field */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    public long getGameTime() {
        return m_46467_();
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** isDay: from dawn (tick 0 of the day) to dusk (tick 13000) */
    public boolean m_46461_() {
        long time = Math.floorMod(dayTime, 24000L);
        return time < 13000L || time >= 23000L;
    }

    /** isNight */
    public boolean m_46462_() {
        return !m_46461_();
    }

    public boolean isNight() {
        return m_46462_();
    }

    /** isRaining */
    public boolean m_46471_() {
        return raining;
    }

    protected void setRaining(boolean raining) {
        this.raining = raining;
    }

    /** isRainingAt: rain falls where the sky is open */
    public boolean m_46758_(BlockPos pos) {
        return raining && canSeeSky(pos);
    }

    /** getMinBuildHeight */
    public int m_141937_() {
        return minY;
    }

    public int getMinBuildHeight() {
        return m_141937_();
    }

    /** getMaxBuildHeight */
    public int m_151558_() {
        return minY + height;
    }

    public int getMaxBuildHeight() {
        return m_151558_();
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /** getBlockState: what was set there, else the generator's layer, else air. */
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        int layer = pos.getY() - minY;
        return layer >= 0 && layer < layers.size() ? layers.get(layer) : Blocks.f_50016_.m_49966_();
    }

    public BlockState getBlockState(BlockPos pos) {
        return m_8055_(pos);
    }

    /** setBlock: refused outside the build height; a block with an entity gets a new one. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < minY || pos.getY() >= m_151558_()) {
            return false;
        }
        if (m_8055_(pos).equals(state)) {
            return false;
        }
        blocks.put(pos, state);
        blockEntities.remove(pos);
        BlockEntity entity = state.m_60734_().newBlockEntity();
        if (entity != null) {
            blockEntities.put(pos, entity);
        }
        if (!state.m_60795_()) {
            columnTops.merge(columnKey(pos.getX(), pos.getZ()), pos.getY(), Math::max);
        }
        return true;
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** sendBlockUpdated: the client shares this level, so there is nothing to send. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** getFluidState */
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    /** getHeightmapPos: the position just above the highest block the heightmap counts. */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        int top = Math.max(minY + layers.size() - 1, columnTops.getOrDefault(columnKey(pos.getX(), pos.getZ()), minY));
        for (int y = Math.min(top, m_151558_() - 1); y >= minY; y--) {
            if (type.counts(m_8055_(new BlockPos(pos.getX(), y, pos.getZ())))) {
                return new BlockPos(pos.getX(), y + 1, pos.getZ());
            }
        }
        return new BlockPos(pos.getX(), minY, pos.getZ());
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return m_5452_(type, pos);
    }

    /** Whether nothing that hides the sky stands above the position. */
    public boolean canSeeSky(BlockPos pos) {
        int top = Math.max(minY + layers.size() - 1, columnTops.getOrDefault(columnKey(pos.getX(), pos.getZ()), minY));
        for (int y = pos.getY() + 1; y <= top; y++) {
            if (m_8055_(new BlockPos(pos.getX(), y, pos.getZ())).blocksView()) {
                return false;
            }
        }
        return true;
    }

    /** getMaxLocalRawBrightness(pos, darkening): full under open sky less the darkening, else 0. */
    public int m_45524_(BlockPos pos, int darkening) {
        return canSeeSky(pos) ? Math.max(0, 15 - darkening) : 0;
    }

    /** getMaxLocalRawBrightness(pos): darkened by 11 at night. */
    public int m_46803_(BlockPos pos) {
        return m_45524_(pos, m_46461_() ? 0 : 11);
    }

    /** Whether a full block stands between two points (sampled every quarter block). */
    public boolean isViewBlocked(Vec3 from, Vec3 to) {
        Vec3 path = to.m_82546_(from);
        int steps = (int) Math.ceil(Math.sqrt(path.m_82556_()) * 4.0D);
        for (int i = 1; i < steps; i++) {
            Vec3 point = from.m_82520_(path.f_82479_ * i / steps, path.f_82480_ * i / steps, path.f_82481_ * i / steps);
            if (m_8055_(BlockPos.containing(point)).blocksView()) {
                return true;
            }
        }
        return false;
    }

    /** isLoaded: the chunk lies near a player of this level or was asked for. */
    public boolean m_46805_(BlockPos pos) {
        int chunkX = pos.getX() >> 4;
        int chunkZ = pos.getZ() >> 4;
        if (requestedChunks.contains(columnKey(chunkX, chunkZ))) {
            return true;
        }
        for (Player player : players()) {
            if (Math.abs((player.m_146903_() >> 4) - chunkX) <= VIEW_DISTANCE
                    && Math.abs((player.m_146907_() >> 4) - chunkZ) <= VIEW_DISTANCE) {
                return true;
            }
        }
        return false;
    }

    /** getChunk(chunkX, chunkZ): loads it */
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        requestedChunks.add(columnKey(chunkX, chunkZ));
        return new LevelChunk(chunkX, chunkZ);
    }

    public LevelChunk getChunk(BlockPos pos) {
        return m_6325_(pos.getX() >> 4, pos.getZ() >> 4);
    }

    private static long columnKey(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    /** Every entity in the level, players included. */
    public List<Entity> entities() {
        return List.copyOf(entities);
    }

    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    /** getEntitiesOfClass(class, box, filter) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** getEntitiesOfClass(class, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    /** getNearestPlayer(entity, distance): the nearest living player within the distance, or null. */
    public Player m_45930_(Entity entity, double distance) {
        return players().stream()
                .filter(player -> player.m_6084_() && !player.m_5833_() && player.m_20280_(entity) <= distance * distance)
                .min(Comparator.comparingDouble(player -> player.m_20280_(entity)))
                .orElse(null);
    }

    /** addFreshEntity: joins unless a join listener cancels it. */
    public boolean m_7967_(Entity entity) {
        String where = formatPosition(entity);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            HostOutput.print("cancelled", entity.typeId() + " " + where);
            return false;
        }
        entities.add(entity);
        HostOutput.print("spawn", entity.typeId() + " " + where);
        return true;
    }

    /** Adds an entity with no join event and no line (a player logging in or changing level). */
    public void addEntityQuietly(Entity entity) {
        entities.add(entity);
    }

    public void removeEntityQuietly(Entity entity) {
        entities.remove(entity);
    }

    /** An entity discarded itself. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) {
            HostOutput.print("removed", entity.typeId());
        }
    }

    /** broadcastEntityEvent: the client shares this process, so the entity handles it at once. */
    public void m_7605_(Entity entity, byte id) {
        entity.m_7822_(id);
    }

    /** addParticle: particles are drawn by the client; the host draws nothing. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** playSound: heard by the players of this level. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (!players().isEmpty()) {
            HostOutput.print("sound", sound.getLocation() + " " + pos);
        }
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_5594_(except, pos, sound, source, volume, pitch);
    }

    /** One tick: time moves on and every entity but the players (the server ticks those) ticks. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!(entity instanceof Player) && !entity.m_213877_() && entities.contains(entity)) {
                entity.m_8119_();
            }
        }
    }

    public static String formatPosition(Entity entity) {
        return String.format(Locale.ROOT, "%.1f %.1f %.1f", entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }
}
