// Stand-in for Minecraft's Item (host, not served here): an id and whether it can be eaten.
package net.minecraft.world.item;

public class Item {
    private final String id;
    private final boolean edible;

    public Item(String id, boolean edible) {
        this.id = id;
        this.edible = edible;
    }

    public boolean isEdible() {
        return edible;
    }

    @Override
    public String toString() {
        return id;
    }
}
