// Stand-in for Minecraft's LevelChunk (host, not served here): a loaded 16x16 column; its blocks
// live in the level.
package net.minecraft.world.level.chunk;

public class LevelChunk {
    private final int x;
    private final int z;

    public LevelChunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int x() {
        return x;
    }

    public int z() {
        return z;
    }
}
