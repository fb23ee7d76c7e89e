package com.brivavel.spectrums.sanity;

import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.packets.SanitySyncPacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sanity is kept at DISABLED_SANITY: set ignores its argument, read ignores the stored tag, and
 * getSanity never looks at the map.
 */
@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SanityManager {
    /** Sanity is disabled, so it is a constant maximum everywhere. */
    public static final int DISABLED_SANITY = 100;
    private static final String TAG = "SpectrumsSanity";
    /**
     * Written by set and cleared on logout, but getSanity never reads it.
     */
    private static final Map<UUID, Integer> SANITY = new ConcurrentHashMap<>();

    private SanityManager() {
    }

    /** Sanity is DISABLED: always reports maximum, and never changes. */
    public static int getSanity(Player player) {
        return DISABLED_SANITY;
    }

    public static void set(Player player, int value) {
        // Sanity is disabled: the stored value is always the maximum.
        // The map entry, the persistent tag and the client packet all get the same value, so they
        // cannot disagree.
        SANITY.put(player.getUUID(), DISABLED_SANITY);
        write(player, DISABLED_SANITY);
        if (player instanceof ServerPlayer serverPlayer) {
            SpectrumsNetwork.sendToPlayer(serverPlayer, new SanitySyncPacket(DISABLED_SANITY));
        }
    }

    /** Sanity is DISABLED: deltas are ignored and it stays at maximum. */
    public static void add(Player player, int delta) {
        set(player, DISABLED_SANITY);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        set(event.getEntity(), read(event.getEntity()));
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        set(event.getEntity(), getSanity(event.getOriginal()));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the in-memory entry is dropped; the persistent tag written by set stays on the
        // player.
        SANITY.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Every 5 seconds sanity is adjusted by the surroundings; otherwise it is re-synced to the client every 2 seconds.
        if (event.phase != TickEvent.Phase.END || event.player.level().isClientSide || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Ticks that are multiples of both 100 and 40, such as 200, take this branch. They are
        // still synced through set, so no 2-second sync is lost.
        if (player.tickCount % 100 == 0) {
            int sanity = getSanity(player);
            Level level = player.level();
            if (LiminalLevels.isLiminal(level)) {
                sanity -= 2;
            } else if (level.isNight()) {
                sanity--;
            } else if (player.getHealth() >= player.getMaxHealth() * 0.75F && level.canSeeSky(player.blockPosition())) {
                sanity++;
            }
            set(player, sanity);
        } else if (player.tickCount % 40 == 0) {
            SpectrumsNetwork.sendToPlayer(player, new SanitySyncPacket(getSanity(player)));
        }
    }

    private static int read(Player player) {
        // Sanity is disabled: the persisted value is ignored.
        player.getPersistentData();
        return DISABLED_SANITY;
    }

    private static void write(Player player, int sanity) {
        player.getPersistentData().putInt(TAG, sanity);
    }
}
