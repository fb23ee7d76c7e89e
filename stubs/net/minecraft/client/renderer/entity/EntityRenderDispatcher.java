// Stand-in for Minecraft's EntityRenderDispatcher (host, not served here): the renderer of each
// entity type that has one, and the drawing of an entity with it.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Builds the type's renderer; a type has one renderer, the last registered. */
    public <T extends Entity> void register(EntityType<T> type, EntityRendererProvider<T> provider) {
        renderers.put(type, provider.create(new EntityRendererProvider.Context()));
    }

    /** Draws the entity with its type's renderer; false when its type has none. */
    @SuppressWarnings("unchecked")
    public boolean render(Entity entity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.m_6095_());
        if (renderer == null) {
            return false;
        }
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, bufferSource, packedLight);
        return true;
    }
}
