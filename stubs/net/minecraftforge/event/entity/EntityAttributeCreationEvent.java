// Stand-in for Forge's EntityAttributeCreationEvent (host, not served here): mods hand in the
// attribute set of each of their living entity types.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        if (DefaultAttributes.hasSupplier(type)) {
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + type);
        }
        DefaultAttributes.put(type, supplier);
    }
}
