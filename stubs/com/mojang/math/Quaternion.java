// Stand-in for the rotation type Minecraft's Axis hands out (host, not served here): a unit
// quaternion, enough to compose turns and read back the heading they give.
package com.mojang.math;

public record Quaternion(float x, float y, float z, float w) {
    public static final Quaternion IDENTITY = new Quaternion(0.0F, 0.0F, 0.0F, 1.0F);

    /** A turn of the angle (radians) about the unit axis (ax, ay, az). */
    public static Quaternion about(float ax, float ay, float az, float radians) {
        double half = radians / 2.0D;
        float sin = (float) Math.sin(half);
        return new Quaternion(ax * sin, ay * sin, az * sin, (float) Math.cos(half));
    }

    /** This turn followed by the other one, in this turn's frame. */
    public Quaternion mul(Quaternion other) {
        return new Quaternion(
                w * other.x + x * other.w + y * other.z - z * other.y,
                w * other.y - x * other.z + y * other.w + z * other.x,
                w * other.z + x * other.y - y * other.x + z * other.w,
                w * other.w - x * other.x - y * other.y - z * other.z);
    }

    /** The heading (degrees, 0 up to 360, about the vertical axis) that forward (+z) is turned to. */
    public float turnDegrees() {
        double forwardX = 2.0D * (x * z + w * y);
        double forwardZ = 1.0D - 2.0D * (x * x + y * y);
        double degrees = Math.toDegrees(Math.atan2(forwardX, forwardZ));
        double turn = ((degrees % 360.0D) + 360.0D) % 360.0D;
        return turn > 359.9995D ? 0.0F : (float) turn;
    }
}
