// Stand-in for Minecraft's Axis (host, not served here): a turn about one fixed axis.
package com.mojang.math;

@FunctionalInterface
public interface Axis {
    /** YP: the vertical axis, pointing up */
    Axis f_252436_ = degrees -> Quaternion.about(0.0F, 1.0F, 0.0F, (float) Math.toRadians(degrees));

    /** rotationDegrees */
    Quaternion m_252977_(float degrees);
}
