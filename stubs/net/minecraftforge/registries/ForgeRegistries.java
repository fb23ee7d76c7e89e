// Stand-in for Forge's registries (host, not served here). The vanilla entity types the host
// can spawn are registered up front; the mod's entries arrive through RegisterEvent.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;

public final class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_type");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>("sound_event");

    static {
        EntityType.registerVanilla((name, type) -> ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type));
    }

    private ForgeRegistries() {
    }
}
