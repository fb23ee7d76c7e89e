package com.brivavel.spectrums.geckolib;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Model, texture, animation and sound assets for one horror entity.
 */
public record HorrorAssetProfile(
        ResourceLocation model,
        ResourceLocation texture,
        ResourceLocation animation,
        HorrorAnimationSet animations,
        Supplier<SoundEvent> ambientSound,
        Supplier<SoundEvent> stareSound,
        Supplier<SoundEvent> vanishSound
) {
}
