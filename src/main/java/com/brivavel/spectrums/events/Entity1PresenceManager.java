/*
 * Runs a rare server-side check on each player to stage horror encounters: a Spectrum1 sighting
 * and, separately, an Entity1 presence with sound, a client distortion packet, an occasional chat
 * line and a possible spawn. Each kind of event keeps its own cooldown as a game-time stamp in the
 * player's persistent data. The tick handler gates on timing and chance, then calls the two
 * trigger methods. Each spawn is placed through HorrorSpawnPlacement.findDistant and given a
 * forced behavior state.
 */
package com.brivavel.spectrums.events;

import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.entities.Entity1Entity;
import com.brivavel.spectrums.entities.HorrorBehaviorState;
import com.brivavel.spectrums.entities.Spectrum1Entity;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.registries.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spectrums" , bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class Entity1PresenceManager {
    /**
     * Persistent-data keys holding the game time of each event kind's last firing; a missing key
     * reads as 0.
     */
    private static final String LAST_ENTITY1_EVENT = "SpectrumsLastEntity1Event";
    private static final String LAST_SPECTRUM_EVENT = "SpectrumsLastSpectrumEvent";

    private Entity1PresenceManager() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts only at the end of a server-side tick, so the sound, packet and spawn calls below
        // never run on the client.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Uses the player's own tick counter, so checks happen only on ticks 0, 10,000, 20,000 and
        // so on of that player's life.
        if (player.f_19797_ % 10_000 != 0 || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        long now = player.m_9236_().m_46467_();
        // The spectrum check runs before the Entity1 cooldown test below, so it is not blocked
        // when Entity1 is still cooling down.
        maybeTriggerSpectrumPresence(level, player, now);
        long last = player.getPersistentData().m_128454_(LAST_ENTITY1_EVENT);
        // With no stamp, last is 0; at game time 25,000 the difference is 25,000, which is not
        // under 10,000, so the check goes on.
        if (now - last < 10_000L) {
            return;
        }

        float chance = 0.42F;
        if (player.m_217043_().m_188501_() <= chance) {
            // The stamp is written before triggering, so the cooldown starts even if no Entity1
            // ends up spawned.
            player.getPersistentData().m_128356_(LAST_ENTITY1_EVENT, now);
            triggerEntity1Presence(level, player);
        }
    }

    /**
     * The sound and distortion packet always play; the spawn steps that follow can each stop early
     * without undoing them.
     */
    public static void triggerEntity1Presence(ServerLevel level, ServerPlayer player) {
        player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.ENTITY1_ESSENCE.get(), SoundSource.AMBIENT, 0.22F, 0.45F);
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.18F, 55, false, false));
        if (player.m_217043_().m_188501_() < 0.24F) {
            player.m_5661_(Component.m_237113_("hello"), false);
        }

        // Skips spawning while any Entity1 is inside the player's box grown by 96 blocks on every
        // side.
        if (!level.m_45976_(Entity1Entity.class, player.m_20191_().m_82400_(96.0D)).isEmpty()) {
            return;
        }

        Entity1Entity entity = ModEntities.ENTITY1.get().m_20615_(level);
        if (entity == null) {
            return;
        }
        BlockPos pos = HorrorSpawnPlacement.findDistant(level, player, 52, 88).orElse(null);
        if (pos == null) {
            return;
        }
        // Adding 0.5 centers the entity on the block; yaw is a random angle from 0 up to 360
        // degrees.
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_217043_().m_188501_() * 360.0F, 0.0F);
        // A coin flip picks HIDDEN or WATCHING.
        entity.forceState(player.m_217043_().m_188499_() ? HorrorBehaviorState.HIDDEN : HorrorBehaviorState.WATCHING, 4_800);
        level.m_7967_(entity);
    }

    private static void maybeTriggerSpectrumPresence(ServerLevel level, ServerPlayer player, long now) {
        long last = player.getPersistentData().m_128454_(LAST_SPECTRUM_EVENT);
        if (now - last < 10_000L) {
            return;
        }
        // Proceeds only when the random float is at most 0.28, and only if no Spectrum1 is within
        // 128 blocks.
        if (player.m_217043_().m_188501_() > 0.28F || !level.m_45976_(Spectrum1Entity.class, player.m_20191_().m_82400_(128.0D)).isEmpty()) {
            return;
        }
        Spectrum1Entity spectrum = ModEntities.SPECTRUM_1.get().m_20615_(level);
        if (spectrum == null) {
            return;
        }
        BlockPos pos = HorrorSpawnPlacement.findDistant(level, player, 72, 118).orElse(null);
        if (pos == null) {
            return;
        }
        // Unlike the Entity1 path, the cooldown is stamped only after both the entity and a
        // position were obtained.
        player.getPersistentData().m_128356_(LAST_SPECTRUM_EVENT, now);
        spectrum.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_217043_().m_188501_() * 360.0F, 0.0F);
        spectrum.forceState(HorrorBehaviorState.WATCHING, 5_200);
        level.m_7967_(spectrum);
        level.m_5594_(null, pos, ModSounds.SPECTRUM1_WATCHING.get(), SoundSource.HOSTILE, 0.20F, 0.52F);
    }

}
