package com.brivavel.spectrums.geckolib;

import com.brivavel.spectrums.entities.AbstractHorrorEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Shared GeckoLib model that takes its resources from the entity's asset profile.
 */
public final class HorrorGeoModel<T extends AbstractHorrorEntity> extends GeoModel<T> {
    /**
     * Resources are read from the entity's profile on every call. This lets one shared model class
     * render every horror entity type and follow whatever profile that entity returns.
     */
    @Override
    public ResourceLocation getModelResource(T animatable) {
        return animatable.assetProfile().model();
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return animatable.assetProfile().texture();
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animatable.assetProfile().animation();
    }

    // Bones missing from the model must not crash rendering.
    public boolean crashIfBoneMissing() {
        return false;
    }
}
