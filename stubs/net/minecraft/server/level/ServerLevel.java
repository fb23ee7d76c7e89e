// Stand-in for Minecraft's ServerLevel (host, not served here): a level the server owns, with
// weather, a seed, and particles sent to the players in it.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private int rainTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, List<BlockState> layers, int minY, int height, long seed) {
        super(dimension, layers, minY, height, false);
        this.server = server;
        this.seed = seed;
    }

    /** getSeed */
    public long m_7328_() {
        return seed;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** setWeatherParameters(clear time, rain time, raining, thundering); thunder changes nothing the host shows */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.rainTime = rainTime;
        setRaining(raining);
    }

    /** Rain stops when its time runs out. */
    @Override
    public void tick() {
        if (m_46471_() && --rainTime <= 0) {
            setRaining(false);
        }
        super.tick();
    }

    /** sendParticles: the number of players within 32 blocks who are shown them. */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int shown = 0;
        for (Player player : players()) {
            double ox = player.m_20185_() - x;
            double oy = player.m_20186_() - y;
            double oz = player.m_20189_() - z;
            if (ox * ox + oy * oy + oz * oz < 32.0D * 32.0D) {
                shown++;
            }
        }
        return shown;
    }
}
