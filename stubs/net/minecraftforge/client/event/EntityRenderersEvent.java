// Stand-in for Forge's EntityRenderersEvent (host, not served here): posted on a mod's bus when the
// client loads its entity renderers; the renderers go to the client's entity render dispatcher.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    private EntityRenderersEvent() {
    }

    /** Gives entity types their renderers. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<T> entityType, EntityRendererProvider<T> provider) {
            Minecraft.m_91087_().getEntityRenderDispatcher().register(entityType, provider);
        }
    }
}
