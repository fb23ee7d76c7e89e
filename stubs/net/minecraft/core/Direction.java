// Stand-in for Minecraft's Direction (host, not served here): the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int stepX() {
        return stepX;
    }

    public int stepY() {
        return stepY;
    }

    public int stepZ() {
        return stepZ;
    }

    /** getOpposite */
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** The horizontal direction nearest to a yaw in degrees (0 faces south, 90 west). */
    public static Direction fromYaw(double yaw) {
        int quarter = Math.floorMod((int) Math.floor(yaw / 90.0D + 0.5D), 4);
        return new Direction[] {SOUTH, WEST, NORTH, EAST}[quarter];
    }

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
