/*
 * Defines an observer-role horror mob with its own model, texture, animation names and sounds. It
 * has zero attack value in its attributes. While a player watches it, it drains that player's
 * sanity and periodically sends distortion plus its stare sound. After a longer stare it hides and
 * repositions around the player. Its watched handler fully replaces the base one rather than
 * extending it.
 */
package com.brivavel.spectrums.entities;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.geckolib.HorrorAnimationSet;
import com.brivavel.spectrums.geckolib.HorrorAssetProfile;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.sanity.SanityManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public final class TheWatcherEntity extends AbstractHorrorEntity {
    private static final HorrorAssetProfile ASSETS = new HorrorAssetProfile(
            Spectrums.id("geo/thewatcher.geo.json"),
            Spectrums.id("textures/entities/thewatcher_textures.png"),
            Spectrums.id("animations/thewatcher.animation.json"),
            new HorrorAnimationSet("thewatcher_idle", "thewatcher_follow", "thewatcher_attack", "thewatcher_idle", "thewatcher_idle"),
            ModSounds.THE_WATCHER_NEAR,
            ModSounds.THE_WATCHER_KNOWS_WHERE_YOU_ARE,
            ModSounds.DISSAPEAR);

    private static final HorrorEntityProfile PROFILE = new HorrorEntityProfile(
            HorrorRole.OBSERVER,
            0.65D,
            0.78D,
            36.0D,
            85,
            120,
            false,
            false);

    public TheWatcherEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level, ASSETS, PROFILE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseHorrorAttributes(55.0D, 0.23D, 72.0D, 0.0D);
    }

    /**
     * super.onWatchedBy is not called, so none of the base watched handling runs for this type;
     * only the steps below do.
     */
    @Override
    protected void onWatchedBy(ServerPlayer player, int watchedTicks) {
        // Runs on every call, so sanity falls by one for each watched callback regardless of the
        // tick count.
        SanityManager.add(player, -1);

        if (watchedTicks % 160 == 0) {
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.18F, 35, false, false));
            this.playLocalSound(this.assetProfile().stareSound().get(), 0.4F, 0.8F);
        }

        // The first tick that meets both tests is 240, because 120 fails the check for more than
        // 180. At counts like 480, which is a multiple of both 160 and 120, the distortion and
        // sound above and this hide-and-phase all run in the same call.
        if (watchedTicks > 180 && watchedTicks % 120 == 0) {
            this.forceState(HorrorBehaviorState.HIDDEN, 1800);
            this.phaseAround(player, true);
        }
    }
}
