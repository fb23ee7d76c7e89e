// Stand-in for Minecraft's Mob (host, not served here): goals chosen by priority each tick, a
// navigation that walks straight toward its goal, a look control, and the ambient sound now and
// then.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    /** goalSelector */
    protected final GoalSelector f_21345_ = new GoalSelector();
    /** xpReward */
    protected int f_21364_;
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) {
            m_8099_();
        }
    }

    /** registerGoals */
    protected void m_8099_() {
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return navigation;
    }

    /** getLookControl */
    public LookControl m_21563_() {
        return lookControl;
    }

    /** setTarget: only vanilla's attack goals read the target and the mod adds none, so the stand-in keeps none. */
    public void m_6710_(LivingEntity target) {
    }

    /** setAggressive: only the real client's poses read the flag, so the stand-in keeps none. */
    public void m_6858_(boolean aggressive) {
    }

    /** setPersistenceRequired: the stand-in never despawns a mob by itself, so every mob persists. */
    public void m_21530_() {
    }

    /** getAmbientSound */
    protected SoundEvent m_7515_() {
        return null;
    }

    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** getDeathSound */
    protected SoundEvent m_5592_() {
        return null;
    }

    /** removeWhenFarAway */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            playSound(m_21223_() <= 0.0F ? m_5592_() : m_7975_(source));
        }
        return hurt;
    }

    private void playSound(SoundEvent sound) {
        if (sound != null) {
            m_9236_().m_5594_(null, m_20183_(), sound, SoundSource.HOSTILE, 1.0F, 1.0F);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || m_213877_()) {
            return;
        }
        if (f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            playSound(m_7515_());
        }
        f_21345_.tick();
        navigation.tick();
        lookControl.tick();
    }
}
