/*
 * Provides a static per-call routine that drives a horror entity's stalking of one server player.
 * Each call makes the entity target and face the player. It then applies timed effects keyed to
 * the entity's f_19797_ counter and its random source. The routine splits on whether the entity is
 * in an aggressive state: chase effects, fake noises, screen modes and block removal run only
 * while aggressive, and quieter presence sounds run otherwise. Several paths end the encounter by
 * forcing HIDDEN or DISAPPEARING through the entity.
 */
package com.brivavel.spectrums.entities.ai;

import com.brivavel.spectrums.audio.CreepypastaArchiveSounds;
import com.brivavel.spectrums.audio.HorrorAudioVisuals;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.entities.HorrorBehaviorState;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.ClientModePacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.transitions.HorrorTeleportation;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class LiminalStalkBehavior {
    private LiminalStalkBehavior() {
    }

    /**
     * The distance is taken once at the start and reused by every range check. A phaseAround or
     * teleport during this call therefore does not affect thresholds until the next call.
     */
    public static void tick(AbstractHorrorEntity entity, ServerPlayer player) {
        double distance = entity.m_20270_(player);
        entity.m_6710_(player);
        entity.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());

        if (entity.f_19797_ % 40 == 0 && (entity.behaviorState() == HorrorBehaviorState.WATCHING
                || entity.behaviorState() == HorrorBehaviorState.LURKING)) {
            entity.m_21563_().m_24960_(player, 35.0F, 35.0F);
        }

        // Within 32 blocks, every 60 counts, this applies the effect for 70 while aggressive or 35
        // otherwise, with amplifier 0 and the two boolean flags false.
        if (distance < 32.0D && entity.f_19797_ % 60 == 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, entity.isAggressiveState() ? 70 : 35, 0, false, false));
        }

        // Entities whose profile can teleport players escalate into a cinematic chase. Others
        // instead hide for 1400 and phase around the player.
        if (distance < 16.0D && !entity.isAggressiveState() && entity.m_217043_().m_188503_(100) == 0) {
            if (entity.horrorProfile().canTeleportPlayers()) {
                entity.beginCinematicChase(player);
            } else {
                entity.forceState(HorrorBehaviorState.HIDDEN, 1400);
                entity.phaseAround(player, true);
            }
        }

        if (entity.isAggressiveState()) {
            // Ends a chase that has lasted over 600 state ticks. The early return skips all
            // remaining chase effects for this call, so no screen, sound or block change follows
            // the disappearance.
            if (entity.getStateTicks() > 600) {
                entity.playLocalSound(ModSounds.DISSAPEAR.get(), 0.45F, 0.55F);
                if (entity.horrorProfile().canTeleportPlayers() && entity.m_217043_().m_188501_() < 0.16F) {
                    HorrorTeleportation.teleportLevelOffset(player, 1, true);
                }
                entity.forceState(HorrorBehaviorState.DISAPPEARING, 160);
                return;
            }

            if (entity.f_19797_ % 300 == 0 && entity.m_217043_().m_188501_() < 0.32F) {
                // The mode is picked once and reused for both the packet and screenSound, so the
                // client screen and the sound played at the player's position match.
                String mode = HorrorAudioVisuals.screenForEntity(entity.audioKey(), true, entity.m_217043_());
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", mode));
                SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.26F, 38, false, false));
                entity.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.screenSound(mode, entity.m_217043_()), SoundSource.AMBIENT, 0.22F, 0.48F);
            }

            // Every multiple of 90 is also a multiple of 45. At such counts, this block and both
            // 90-count blocks below can all run in one call.
            if (entity.f_19797_ % 45 == 0) {
                entity.m_9236_().m_5594_(null, entity.m_20183_(),
                        CreepypastaArchiveSounds.pickEntityChase(entity.m_217043_(), entity.audioKey()),
                        SoundSource.HOSTILE, 0.46F, 0.45F + entity.m_217043_().m_188501_() * 0.12F);
                disruptNearbyBlocks(entity);
            }

            if (entity.f_19797_ % 90 == 0 && entity.m_217043_().m_188501_() < 0.35F) {
                // The fake noise position lies on the player's block position shifted along the
                // reversed facing direction by 5 plus a random draw from m_188503_(9). This places
                // the sound behind the player.
                BlockPos fakeNoise = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 5 + entity.m_217043_().m_188503_(9));
                entity.m_9236_().m_5594_(null, fakeNoise,
                        CreepypastaArchiveSounds.pickEvent(entity.m_217043_(), entity.m_217043_().m_188499_() ? "footsteps" : "break_block"),
                        SoundSource.HOSTILE, 0.22F, 0.50F + entity.m_217043_().m_188501_() * 0.16F);
            }

            if (distance > 24.0D && entity.f_19797_ % 90 == 0 && entity.m_217043_().m_188501_() < 0.42F) {
                entity.phaseAround(player, false);
            }
        } else if (entity.f_19797_ % 160 == 0 && entity.m_217043_().m_188501_() < 0.18F) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    CreepypastaArchiveSounds.pickEntityPresence(entity.m_217043_(), entity.audioKey()),
                    SoundSource.HOSTILE, 0.18F, 0.55F);
        }

        // The f_19797_ threshold of 900 keeps a newly spawned non-aggressive entity from vanishing
        // this way early on.
        if (!entity.isAggressiveState() && entity.f_19797_ > 900 && entity.m_217043_().m_188503_(1500) == 0) {
            entity.forceState(HorrorBehaviorState.DISAPPEARING, 160);
        }
    }

    private static void disruptNearbyBlocks(AbstractHorrorEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        BlockPos center = entity.m_20183_();

        // The box spans -5..5 in x and z and -3..5 in y, inclusive. That gives 11×9×11 = 1089
        // positions scanned on each call, which happens every 45 counts during a chase.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-5, -3, -5), center.m_7918_(5, 5, 5))) {
            BlockState state = level.m_8055_(pos);

            if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_) || state.m_60713_(Blocks.f_50174_)
                    || state.m_60713_(Blocks.f_50123_)) {
                // Any block matching one of the four listed types is replaced with
                // Blocks.f_50016_'s default state, using flag value 2.
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
            }
        }
    }
}
