/*
 * Defines a static-predator horror mob that reuses the nuller model, texture and animations. Its
 * behaviour profile has both trailing flags set to true. Each tick it runs the base tick, then on
 * the server may force itself into the DISAPPEARING state where light is high. While a player
 * watches it, the base watched handling runs and the player is sent a distortion effect at
 * intervals.
 */
package com.brivavel.spectrums.entities;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.geckolib.HorrorAnimationSet;
import com.brivavel.spectrums.geckolib.HorrorAssetProfile;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public final class StaticHuskEntity extends AbstractHorrorEntity {
    private static final HorrorAssetProfile ASSETS = new HorrorAssetProfile(
            Spectrums.id("geo/nuller.geo.json"),
            Spectrums.id("textures/entities/nuller_textures.png"),
            Spectrums.id("animations/nuller.animation.json"),
            new HorrorAnimationSet("Idle", "walk", "attack", "attack", "Idle"),
            ModSounds.NULLER_NEAR,
            ModSounds.GLITCH_NEAR_ENTITIES,
            ModSounds.DISSAPEAR);

    private static final HorrorEntityProfile PROFILE = new HorrorEntityProfile(
            HorrorRole.STATIC_PREDATOR,
            0.90D,
            1.35D,
            48.0D,
            55,
            100,
            true,
            true);

    public StaticHuskEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level, ASSETS, PROFILE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseHorrorAttributes(62.0D, 0.33D, 72.0D, 6.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // In brightly lit spots it occasionally vanishes.
        if (!this.m_9236_().f_46443_ && this.m_9236_().m_46803_(this.m_20183_()) > 9 && this.f_19796_.m_188501_() < 0.08F) {
            // The 0.08 roll happens on every call that passes the light test. A spot above 9
            // therefore triggers this within a few calls on average, each time overriding the
            // current state with DISAPPEARING and the argument 240.
            this.forceState(HorrorBehaviorState.DISAPPEARING, 240);
        }
    }

    @Override
    protected void onWatchedBy(ServerPlayer player, int watchedTicks) {
        // Keeps the shared watched behaviour before adding the distortion below.
        super.onWatchedBy(player, watchedTicks);

        // Sends a client distortion packet with fixed arguments (0.32, 35, false, true) when the
        // watched-tick count is 120, 240, 360 and so on.
        if (watchedTicks % 120 == 0) {
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.32F, 35, false, true));
        }
    }
}
