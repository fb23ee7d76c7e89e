/*
 * An imitator horror entity that reuses the entity1 model and animation files with its own texture
 * and fixed tuning values. Both static profiles go to AbstractHorrorEntity at construction.
 * sendFakeChat replaces the base chat trick: on one random branch it sends the target a line built
 * from their own name, otherwise it defers to the superclass, and either way it then plays a sound
 * at the target's position.
 */
package com.brivavel.spectrums.entities;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.geckolib.HorrorAnimationSet;
import com.brivavel.spectrums.geckolib.HorrorAssetProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public final class EchoChildEntity extends AbstractHorrorEntity {
    private static final HorrorAssetProfile ASSETS = new HorrorAssetProfile(
            Spectrums.id("geo/entity1.geo.json"),
            Spectrums.id("textures/entities/entity1_textures.png"),
            Spectrums.id("animations/entity1.animation.json"),
            new HorrorAnimationSet("idle", "walk", "attack", "idle", "idle"),
            ModSounds.BREATHING_ENTITY1,
            ModSounds.HELLO,
            ModSounds.DISSAPEAR
    );
    /**
     * Values map in order to role, stalk speed 0.72, pursue speed 0.90, hearing range 54, minimum
     * sanity to spawn 75, despawn distance 96, player teleport on, not light sensitive.
     */
    private static final HorrorEntityProfile PROFILE = new HorrorEntityProfile(
            HorrorRole.IMITATOR,
            0.72,
            0.90,
            54.0,
            75,
            96,
            true,
            false
    );

    public EchoChildEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level, ASSETS, PROFILE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseHorrorAttributes(32.0D, 0.26D, 64.0D, 1.0D);
    }

    @Override
    protected void sendFakeChat(ServerPlayer target) {
        String name = target.m_36316_().getName();

        // Half the time, fake a join message using the player's own name
        if (this.f_19796_.m_188499_()) {
            target.m_5661_(Component.m_237113_(name + " joined the game"), false);
        } else {
            super.sendFakeChat(target);
        }

        // Runs after either branch, so the sound follows both the name line and the superclass
        // message; pitch is 0.75 plus 0.35 times a random draw, so a draw of 0.5 gives 0.925.
        this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12638_, SoundSource.PLAYERS, 0.55F, 0.75F + this.f_19796_.m_188501_() * 0.35F);
    }
}
