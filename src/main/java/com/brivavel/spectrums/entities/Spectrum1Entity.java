/*
 * Defines a stalker-role horror mob by passing two fixed profiles to AbstractHorrorEntity: an
 * asset profile (model, texture, animation file, animation names and sounds) and a behaviour
 * profile. It also supplies the attribute builder used to register the type. It hooks the base
 * watched callback to send the watching player a fake chat message at intervals.
 */
package com.brivavel.spectrums.entities;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.geckolib.HorrorAnimationSet;
import com.brivavel.spectrums.geckolib.HorrorAssetProfile;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public final class Spectrum1Entity extends AbstractHorrorEntity {
    private static final HorrorAssetProfile ASSETS = new HorrorAssetProfile(
            Spectrums.id("geo/spectrum1.geo.json"),
            Spectrums.id("textures/entities/spectrum1.png"),
            Spectrums.id("animations/spectrum1.animation.json"),
            new HorrorAnimationSet("idle", "idle", "spotted", "spotted", "spotted"),
            ModSounds.SPECTRUM1_LIVINGSOUND,
            ModSounds.SPECTRUM1_WATCHING,
            ModSounds.DISSAPEAR);

    private static final HorrorEntityProfile PROFILE = new HorrorEntityProfile(
            HorrorRole.STALKER,
            0.72D,
            0.96D,
            42.0D,
            70,
            150,
            false,
            false);

    public Spectrum1Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level, ASSETS, PROFILE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseHorrorAttributes(80.0D, 0.28D, 96.0D, 4.0D);
    }

    @Override
    protected void onWatchedBy(ServerPlayer player, int watchedTicks) {
        // The base handling runs first, so this subclass only adds to it and does not replace it.
        super.onWatchedBy(player, watchedTicks);

        // Fires only when the watched-tick count is a multiple of 200, such as 200 or 400. A long
        // stare therefore yields one fake chat message per 200 counted ticks.
        if (watchedTicks % 200 == 0) {
            this.sendFakeChat(player);
        }
    }
}
