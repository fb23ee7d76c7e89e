// Stand-in for Minecraft's RenderType (host, not served here): how a model is drawn (its kind of
// blending) and the texture it is drawn with.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** entityTranslucent: an entity drawn see-through where its texture is */
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    /** entityCutout: an entity with fully clear pixels cut out, the rest opaque */
    public static RenderType entityCutout(ResourceLocation texture) {
        return new RenderType("entity_cutout", texture);
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
