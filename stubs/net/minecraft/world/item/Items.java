// Stand-in for Minecraft's Items (host, not served here): the items the mod and the console use.
package net.minecraft.world.item;

public final class Items {
    /** BREAD */
    public static final Item f_41978_ = new Item("minecraft:bread", true);
    /** TORCH */
    public static final Item f_42000_ = new Item("minecraft:torch", false);
    /** DIRT */
    public static final Item f_42329_ = new Item("minecraft:dirt", false);
    /** STICK */
    public static final Item f_42398_ = new Item("minecraft:stick", false);
    /** COBBLESTONE */
    public static final Item f_42594_ = new Item("minecraft:cobblestone", false);

    private Items() {
    }
}
