// Stand-in for Minecraft's MobCategory (host, not served here).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
