// Stand-in for Minecraft's EntityDataAccessor (host, not served here): the id of one synced
// entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}
