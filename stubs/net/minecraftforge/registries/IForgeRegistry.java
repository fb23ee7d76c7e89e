// Stand-in for Forge's registry interface (host, not served here).
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    /** The key of a registered value, or null. */
    ResourceLocation getKey(V value);

    /** The value under a key, or null. */
    V getValue(ResourceLocation key);

    Set<ResourceLocation> getKeys();
}
