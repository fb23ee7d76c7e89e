// Stand-in for Minecraft's EntityRendererProvider (host, not served here): builds the renderer of
// one entity type when the client loads its renderers.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built with. The stand-in draws nothing, so a renderer needs nothing of it. */
    final class Context {
        public Context() {
        }
    }
}
