/*
 * A forbidden-event horror entity whose onWatchedBy override escalates against the target as the
 * watch count grows. Each call drains sanity. Fixed counts schedule a client distortion packet
 * with a stare sound, a one-off chat line and, later, repeated cinematic chases, all read from the
 * single watchedTicks value.
 */
package com.brivavel.spectrums.entities;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.geckolib.HorrorAnimationSet;
import com.brivavel.spectrums.geckolib.HorrorAssetProfile;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.sanity.SanityManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public final class Entity1Entity extends AbstractHorrorEntity {
    private static final HorrorAssetProfile ASSETS = new HorrorAssetProfile(
            Spectrums.id("geo/entity1.geo.json"),
            Spectrums.id("textures/entities/entity1_translucent.png"),
            Spectrums.id("animations/entity1.animation.json"),
            new HorrorAnimationSet("idle", "walk", "attack", "idle", "attack"),
            ModSounds.ENTITY1_ESSENCE,
            ModSounds.ENTITY1_NEAR,
            ModSounds.DISSAPEAR
    );
    /**
     * Role FORBIDDEN_EVENT, speeds 0.64 and 0.92, hearing range 72, spawns from sanity 22,
     * despawns at 160, may teleport players, not light sensitive.
     */
    private static final HorrorEntityProfile PROFILE = new HorrorEntityProfile(
            HorrorRole.FORBIDDEN_EVENT,
            0.64,
            0.92,
            72.0,
            22,
            160,
            true,
            false
    );

    public Entity1Entity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level, ASSETS, PROFILE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseHorrorAttributes(95.0D, 0.24D, 110.0D, 2.0D);
    }

    @Override
    protected void onWatchedBy(ServerPlayer target, int watchedTicks) {
        // Runs on every call, before and independent of the timed checks below.
        SanityManager.add(target, -2);

        // Fires at each multiple of 120, such as 120, 240 and 360.
        if (watchedTicks % 120 == 0) {
            SpectrumsNetwork.sendToPlayer(target, new ClientDistortionPacket(0.45F, 55, false, false));
            playLocalSound(assetProfile().stareSound().get(), 0.7F, 0.45F);
        }

        // Exact equality, so the line is sent only on a call whose count is exactly 60.
        if (watchedTicks == 60) {
            target.m_5661_(Component.m_237113_("you remembered the wrong world"), false);
        }

        // The first chase comes at 320, because 160 and 240 fail the greater-than test; later ones
        // come at 480 and 640. At 480 the 120 branch also fires, so distortion, sound and chase
        // land on one call.
        if (watchedTicks > 240 && watchedTicks % 160 == 0) {
            beginCinematicChase(target);
        }
    }
}
