// Stand-in for Minecraft's DamageSource (host, not served here): the kind of damage and the
// entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity entity;

    public DamageSource(String type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    /** getEntity: who caused it, or null */
    public Entity m_7639_() {
        return entity;
    }

    public String type() {
        return type;
    }
}
