// Stand-in for Minecraft's EntityDataSerializer (host, not served here): the kind of a synced
// entity value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
