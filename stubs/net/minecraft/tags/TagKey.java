// Stand-in for Minecraft's TagKey (host, not served here): the name of a group of blocks.
package net.minecraft.tags;

public final class TagKey {
    private final String id;

    public TagKey(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
