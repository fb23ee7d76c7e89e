// Stand-in for Minecraft's EquipmentSlot (host, not served here).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
