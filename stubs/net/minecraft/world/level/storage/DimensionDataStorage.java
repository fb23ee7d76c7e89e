// Stand-in for Minecraft's DimensionDataStorage (host, not served here): the saved data of one
// level, by name. The host keeps no save on disk, so data lives as long as its level and is never
// read back from a tag.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> data = new HashMap<>();

    /** computeIfAbsent(load, create, name): the data under the name, created when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) data.computeIfAbsent(name, key -> create.get());
    }
}
