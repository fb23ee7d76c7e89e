// Stand-in for Minecraft's SoundEvents (host, not served here): the two vanilla sounds the mod
// plays, under the ids this stand-in gives them.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** played as a sign appears */
    public static final SoundEvent f_12635_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block.wood.place"));
    /** played with a fake chat line */
    public static final SoundEvent f_12638_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "ui.toast.in"));

    private SoundEvents() {
    }
}
