/*
 * Now and then turns nearby passive animals into chasers for a short time. When a player's tick
 * counter is a multiple of 16800, and a roll of 0.10 or less passes, up to five matching mobs
 * within 28 blocks are marked. Each marked mob gets an expiry game time and two effects, and the
 * player is sent a distortion packet. On each later living tick, a marked mob chases the nearest
 * player within 12 blocks and hurts them when close. The mark is removed once its expiry has
 * passed.
 */
package com.brivavel.spectrums.events;

import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PassiveMobCorruptionEvent {
    /**
     * Maps a mob's UUID to the game time its mark ends. It is written by the player tick and read
     * or cleared by the living tick.
     */
    private static final Map<UUID, Long> CORRUPTED_UNTIL = new ConcurrentHashMap<>();

    private PassiveMobCorruptionEvent() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Only ticks that are a multiple of 16800 with a roll of 0.10 or less go on, so about one
        // in ten of those ticks.
        if (player.f_19797_ % 16800 != 0 || player.m_217043_().m_188501_() > 0.10F) {
            return;
        }
        // limit(5) caps how many of the found mobs are marked, however many match.
        player.m_9236_().m_6443_(Mob.class, player.m_20191_().m_82400_(28.0D), PassiveMobCorruptionEvent::isPassiveTarget).stream()
                .limit(5L)
                .forEach(mob -> {
                    // The expiry is 360 ticks ahead, matching the 360-tick duration of both
                    // effects, so the chase and the effects end together.
                    CORRUPTED_UNTIL.put(mob.m_20148_(), mob.m_9236_().m_46467_() + 360L);
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 360, 2, false, false));
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 360, 0, false, false));
                });
        // The distortion packet is sent even when no mob was found.
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.35F, 80, false, true));
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().f_46443_ || !isPassiveTarget(mob)) {
            return;
        }
        // Mobs without an entry were never marked and behave normally.
        Long until = CORRUPTED_UNTIL.get(mob.m_20148_());
        if (until == null) {
            return;
        }
        // The test is strictly greater, so the mob still acts on the expiry tick itself.
        if (mob.m_9236_().m_46467_() > until) {
            CORRUPTED_UNTIL.remove(mob.m_20148_());
            return;
        }
        // Corrupted mobs chase the nearest player and nibble at them when close.
        Player player = mob.m_9236_().m_45930_(mob, 12.0D);
        if (player != null) {
            mob.m_21573_().m_5624_(player, 1.35D);
            // Damage lands at most once per 20 of the mob's own ticks, and only while m_20280_ to
            // the player is below 2.2.
            if (mob.m_20280_(player) < 2.2D && mob.f_19797_ % 20 == 0) {
                player.m_6469_(mob.m_269291_().m_269333_(mob), 1.0F);
            }
        }
    }

    private static boolean isPassiveTarget(Mob mob) {
        EntityType<?> type = mob.m_6095_();
        // Three entity types are matched by identity, and any Cow, Sheep or Pig instance is
        // matched by class.
        return type == EntityType.f_20557_
                || type == EntityType.f_20520_
                || type == EntityType.f_20510_
                || mob instanceof Cow
                || mob instanceof Sheep
                || mob instanceof Pig;
    }
}
