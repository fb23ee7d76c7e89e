// Stand-in for Minecraft's Registry type (host, not served here): only its name is used, as the
// type parameter of registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
