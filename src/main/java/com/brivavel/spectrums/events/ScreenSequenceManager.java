/*
 * Schedules a series of client screen modes for each player, shown one at a time at spaced game
 * times. queue turns a list of modes into QueuedScreen entries with absolute show times.
 * queueContext builds that list from HorrorAudioVisuals for a context. Each player tick shows at
 * most one due entry: it sends a screen packet and a distortion packet and plays a sound. A
 * player's queue is dropped once it is empty.
 */
package com.brivavel.spectrums.events;

import com.brivavel.spectrums.audio.HorrorAudioVisuals;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.ClientModePacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ScreenSequenceManager {
    /**
     * One deque per player UUID, holding entries in show-time order.
     */
    private static final Map<UUID, ArrayDeque<QueuedScreen>> QUEUES = new ConcurrentHashMap<>();

    private ScreenSequenceManager() {
    }

    public static void queue(ServerPlayer player, int spacingTicks, String... modes) {
        if (modes.length == 0) {
            return;
        }
        long now = player.m_9236_().m_46467_();
        ArrayDeque<QueuedScreen> queue = QUEUES.computeIfAbsent(player.m_20148_(), ignored -> new ArrayDeque<>());
        // A new sequence replaces whatever was still pending.
        queue.clear();
        // Spacing is at least 10 ticks. Three modes with spacing 5 at time 1000 are shown at 1000,
        // 1010 and 1020.
        int spacing = Math.max(10, spacingTicks);
        for (int i = 0; i < modes.length; i++) {
            // The first entry's show time is now, so it is shown on the next end-phase player
            // tick.
            queue.addLast(new QueuedScreen(modes[i], now + (long) i * spacing));
        }
    }

    public static void queueContext(ServerPlayer player, String context, int count, int spacingTicks) {
        // A count of zero or less still queues one screen.
        String[] modes = new String[Math.max(1, count)];
        for (int i = 0; i < modes.length; i++) {
            modes[i] = HorrorAudioVisuals.randomScreenForContext(context, player.m_217043_());
        }
        queue(player, spacingTicks, modes);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        ArrayDeque<QueuedScreen> queue = QUEUES.get(player.m_20148_());
        if (queue == null || queue.isEmpty()) {
            return;
        }
        long now = player.m_9236_().m_46467_();
        QueuedScreen next = queue.peekFirst();
        // Since only one entry is removed per tick, several overdue entries come out on
        // consecutive ticks, not all at once.
        if (next == null || next.showAt() > now) {
            return;
        }
        queue.removeFirst();
        SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", next.mode()));
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.34F, 42, false, true));
        player.m_9236_().m_5594_(null, player.m_20183_(), HorrorAudioVisuals.screenSound(next.mode(), player.m_217043_()),
                SoundSource.AMBIENT, 0.28F, 0.46F + player.m_217043_().m_188501_() * 0.16F);
        // The emptied queue is removed from the map, so the next tick's lookup returns null.
        if (queue.isEmpty()) {
            QUEUES.remove(player.m_20148_());
        }
    }

    /**
     * The show time is an absolute game time compared against the level's current time.
     */
    private record QueuedScreen(String mode, long showAt) {
    }
}
