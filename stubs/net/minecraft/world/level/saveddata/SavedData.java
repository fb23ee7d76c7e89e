// Stand-in for Minecraft's SavedData (host, not served here): data a mod keeps with a level. The
// game writes it with save when it is marked dirty; the host keeps no save on disk.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    /** save: writes the data into the tag and returns it. */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty: marks the data for the next save; the host writes none. */
    public void m_77762_() {
    }
}
