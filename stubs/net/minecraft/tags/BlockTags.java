// Stand-in for Minecraft's BlockTags (host, not served here).
package net.minecraft.tags;

public final class BlockTags {
    /** FLOWERS */
    public static final TagKey f_13041_ = new TagKey("minecraft:flowers");

    private BlockTags() {
    }
}
