// Stand-in for Minecraft's DefaultAttributes (host, not served here): the attribute set of each
// living entity type, the host's own types set here and the mod's from
// EntityAttributeCreationEvent. A living type without one cannot be created.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.f_20510_, net.minecraft.world.entity.animal.Animal.createAttributes());
        SUPPLIERS.put(EntityType.f_20520_, net.minecraft.world.entity.animal.Animal.createAttributes());
        SUPPLIERS.put(EntityType.f_20557_, net.minecraft.world.entity.animal.Animal.createAttributes());
        SUPPLIERS.put(EntityType.PLAYER, AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .m_22268_(Attributes.f_22279_, 0.1D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22265_());
    }

    private DefaultAttributes() {
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type);
        }
        return supplier;
    }
}
