// Stand-in for Minecraft's LivingEntity (host, not served here): health and attributes from the
// set its type registered in EntityAttributeCreationEvent, effects that count down, and damage.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean sleeping;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    public float getHealth() {
        return m_21223_();
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /** addEffect: a longer or stronger effect replaces the one running. */
    public boolean m_7292_(MobEffectInstance effect) {
        // Here a running effect survives only when its amplifier is strictly higher; otherwise the
        // new instance replaces it whole, even with a shorter duration, where Minecraft merges the
        // two.
        MobEffectInstance running = effects.get(effect.getEffect());
        if (running != null && running.getAmplifier() > effect.getAmplifier()) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        onEffectAdded(effect);
        return true;
    }

    public boolean addEffect(MobEffectInstance effect) {
        return m_7292_(effect);
    }

    protected void onEffectAdded(MobEffectInstance effect) {
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() {
        return effects;
    }

    /** isSleeping */
    public boolean m_5803_() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    /** hurt: takes the damage unless invulnerable to the source or already dead. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || health <= 0.0F) {
            return false;
        }
        // This stub takes the full amount on every call, with no armour, no hurt cooldown and no
        // death handling, unlike Minecraft.
        setHealth(health - amount);
        onHurt(amount);
        return true;
    }

    protected void onHurt(float amount) {
    }

    /** hasLineOfSight: no view-blocking block between the two eye positions. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) {
            return false;
        }
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        return !m_9236_().isViewBlocked(from, to);
    }

    /** canAttackType */
    public boolean m_6549_(EntityType<?> type) {
        return true;
    }

    /** tick: Forge's LivingTickEvent comes first, and cancelling it skips the tick. */
    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        effects.values().removeIf(MobEffectInstance::tickDown);
    }
}
