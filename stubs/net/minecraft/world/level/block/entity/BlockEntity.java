// Stand-in for Minecraft's BlockEntity (host, not served here): data kept at one block.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
    /** setChanged: marks the data to be saved; the stand-in saves nothing, so there is nothing to mark. */
    public void m_6596_() {
    }

    /** What the console's block line shows of the data; nothing by default. */
    public String describe() {
        return "";
    }
}
