// Stand-in for Minecraft's FogShape (host, not served here): fog measured as a distance from the
// camera in every direction (SPHERE), or horizontally only (CYLINDER).
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE,
    CYLINDER
}
