/*
 * Eight sound suppliers, one per situation from far ambience to vanish, each yielding its
 * SoundEvent through get(); HorrorSoundProfiles fills them.
 */
package com.brivavel.spectrums.entities;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public record HorrorSoundProfile(
        Supplier<SoundEvent> farAmbience,
        Supplier<SoundEvent> observation,
        Supplier<SoundEvent> stalking,
        Supplier<SoundEvent> footsteps,
        Supplier<SoundEvent> chase,
        Supplier<SoundEvent> transfer,
        Supplier<SoundEvent> hitResponse,
        Supplier<SoundEvent> vanish
) {
}
