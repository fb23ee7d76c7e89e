// Stand-in for Minecraft's BlockPos (host, not served here): an immutable block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

/**
 * Holds three int coordinates and offsets them, packing them into a long the way the game's asLong
 * does.
 */
public class BlockPos {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The block that holds a point. */
    public static BlockPos containing(Vec3 point) {
        return new BlockPos((int) Math.floor(point.f_82479_), (int) Math.floor(point.f_82480_), (int) Math.floor(point.f_82481_));
    }

    /** of(packed): the position asLong packed, x and z in 26 bits each and y in 12. */
    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** asLong */
    public long m_121878_() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    /** betweenClosed: every position of the box between two corners, corners included. */
    public static Iterable<BlockPos> m_121940_(BlockPos first, BlockPos second) {
        // Unlike the game's betweenClosed, which reuses one mutable position at each step, this
        // builds a list of separate positions up front.
        List<BlockPos> positions = new ArrayList<>();
        for (int px = Math.min(first.x, second.x); px <= Math.max(first.x, second.x); px++) {
            for (int py = Math.min(first.y, second.y); py <= Math.max(first.y, second.y); py++) {
                for (int pz = Math.min(first.z, second.z); pz <= Math.max(first.z, second.z); pz++) {
                    positions.add(new BlockPos(px, py, pz));
                }
            }
        }
        return positions;
    }

    /** getX */
    public int m_123341_() {
        return x;
    }

    /** getY */
    public int m_123342_() {
        return y;
    }

    /** getZ */
    public int m_123343_() {
        return z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    /** relative(direction, distance) */
    public BlockPos m_5484_(Direction direction, int distance) {
        return m_7918_(direction.stepX() * distance, direction.stepY() * distance, direction.stepZ() * distance);
    }

    /** relative(direction) */
    public BlockPos m_121945_(Direction direction) {
        return m_5484_(direction, 1);
    }

    /** above */
    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    /** above(n) */
    public BlockPos m_6630_(int distance) {
        return m_7918_(0, distance, 0);
    }

    public BlockPos above() {
        return m_7494_();
    }

    public BlockPos above(int distance) {
        return m_6630_(distance);
    }

    public BlockPos below() {
        return m_7495_();
    }

    /** below */
    public BlockPos m_7495_() {
        return m_6625_(1);
    }

    /** below(n) */
    public BlockPos m_6625_(int distance) {
        return m_7918_(0, -distance, 0);
    }

    /** distSqr: squared distance between the two positions. */
    public double m_123331_(BlockPos other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Prints "x y z", unlike the game's BlockPos, which prints BlockPos{x=…, y=…, z=…}.
        return x + " " + y + " " + z;
    }
}
