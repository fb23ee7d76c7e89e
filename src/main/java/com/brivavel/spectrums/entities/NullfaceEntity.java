/*
 * Defines a mob with fixed stalker visuals whose effect on a player grows with how long that
 * player has been watching it. Each call of onWatchedBy drains sanity. At tick milestones it also
 * applies two effects, sends screen-mode and distortion packets, and plays a sound. Later
 * milestones force a state change with a reposition near the player, and later still a cinematic
 * chase. The base class supplies the running watch count.
 */
package com.brivavel.spectrums.entities;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.geckolib.HorrorAnimationSet;
import com.brivavel.spectrums.geckolib.HorrorAssetProfile;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.ClientModePacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.sanity.SanityManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public final class NullfaceEntity extends AbstractHorrorEntity {
    /**
     * Borrows the stalker model, texture and animations, but uses its own sounds.
     */
    private static final HorrorAssetProfile ASSETS = new HorrorAssetProfile(
        Spectrums.id("geo/stalker.geo.json"),
        Spectrums.id("textures/entities/stalker_texture.png"),
        Spectrums.id("animations/stalker.animation.json"),
        new HorrorAnimationSet("idlestalker", "idlestalker", "idlestalker", "idlestalker", "idlestalker"),
        ModSounds.NULLER_ESSENCE,
        ModSounds.NULLER_NEAR,
        ModSounds.DISSAPEAR
    );

    /**
     * One shared profile instance serves every Nullface entity.
     */
    private static final HorrorEntityProfile PROFILE = new HorrorEntityProfile(
        HorrorRole.FORBIDDEN_EVENT,
        0.70D,
        1.18D,
        88.0D,
        28,
        170,
        true,
        false
    );

    public NullfaceEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level, ASSETS, PROFILE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AbstractHorrorEntity.createBaseHorrorAttributes(120.0D, 0.20D, 96.0D, 0.0D);
    }

    @Override
    protected void onWatchedBy(ServerPlayer player, int watchedTicks) {
        SanityManager.add(player, -3);
        // Fires at ticks 1, 120, 240, 360 and so on. Tick 1 uses NULLER_NEAR, the "entity_glitch"
        // screen mode and a false last distortion flag. Tick 120 switches to NULLER_ESSENCE and a
        // true flag, and from tick 240 the screen mode is "sad_error".
        if (watchedTicks == 1 || watchedTicks % 120 == 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 110, 0, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 90, 0, false, false));
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", watchedTicks > 160 ? "sad_error" : "entity_glitch"));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.78F, 90, true, watchedTicks > 80));
            playLocalSound(watchedTicks > 80 ? ModSounds.NULLER_ESSENCE.get() : ModSounds.NULLER_NEAR.get(), 0.78F, 0.48F);
        }
        // The first match is 280, since 140 fails the greater-than-160 test; after that it fires
        // at 420, 560 and so on.
        if (watchedTicks > 160 && watchedTicks % 140 == 0) {
            forceState(HorrorBehaviorState.DIMENSION_TRANSFER, 1800);
            phaseAround(player, false);
        }
        // The first match is 440, since 220 fails the greater-than-280 test; it then fires at 660
        // and 880. At 1540 both this block and the one above fire on the same call.
        if (watchedTicks > 280 && watchedTicks % 220 == 0) {
            beginCinematicChase(player);
        }
    }
}
