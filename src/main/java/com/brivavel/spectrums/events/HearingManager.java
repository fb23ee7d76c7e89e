/*
 * Keeps a short-lived list of noises that players make on the server and answers which recent
 * noise is closest to a point. Forge event handlers call record for sprinting, mining, placing,
 * opening six listed block types, finishing edible items and changing non-hand equipment. record
 * scales each noise's strength for sneaking, rain and nearby dampening blocks. findNearestNoise
 * reads the shared list, and cleanup, run from player ticks, prunes old entries from it.
 */
package com.brivavel.spectrums.events;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spectrums" , bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HearingManager {
    /**
     * One list shared by every server level and player; each entry carries its level so lookups
     * can filter by it.
     */
    private static final List<RecentNoise> NOISES = new LinkedList<>();

    private HearingManager() {
    }

    /**
     * Strength multiplies the audible range in findNearestNoise, so 1.0 means full range.
     */
    public static void record(Player player, String type, double strength) {
        // Client calls are dropped, which is what lets the ServerLevel cast below hold.
        if (player.m_9236_().f_46443_) {
            return;
        }
        double adjusted = strength;
        // The factors stack: mining at 1.35 while sneaking in rain near a dampening block gives
        // 1.35 × 0.35 × 0.55 × 0.45 ≈ 0.117.
        if (player.m_6144_()) {
            adjusted *= 0.35D;
        }
        if (player.m_9236_().m_46758_(player.m_20183_())) {
            adjusted *= 0.55D;
        }
        if (isDampenedByWool(player.m_9236_(), player.m_20183_())) {
            adjusted *= 0.45D;
        }
        NOISES.add(new RecentNoise((ServerLevel) player.m_9236_(), player.m_20182_(), adjusted, player.m_9236_().m_46467_(), type));
    }

    /**
     * Returns null for a non-server level or when no noise qualifies.
     */
    public static RecentNoise findNearestNoise(Level level, Vec3 pos, double maxRange) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return null;
        }
        RecentNoise best = null;
        // Starting at maxRange squared means nothing farther than maxRange can win, whatever its
        // strength.
        double bestDistance = maxRange * maxRange;
        long now = level.m_46467_();
        for (RecentNoise noise : NOISES) {
            // Ignores noises from other levels and those older than 100 ticks by this level's
            // clock.
            if (noise.level() != serverLevel || now - noise.gameTime() > 100L) {
                continue;
            }
            double range = maxRange * noise.strength();
            double distance = noise.position().m_82557_(pos);
            // Distances are squared. With maxRange 16 and strength 0.35, range is 5.6, so its
            // square is 31.36; a noise 6 blocks away (36) is not heard.
            if (distance < bestDistance && distance < range * range) {
                best = noise;
                bestDistance = distance;
            }
        }
        return best;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }
        // A sprinting player adds a noise every 12 of their own ticks, not every tick.
        if (event.player.m_20142_() && event.player.f_19797_ % 12 == 0) {
            record(event.player, "sprinting", 1.0D);
        }
        // Each player triggers pruning every 80 of their ticks, using their own level's game time.
        if (event.player.f_19797_ % 80 == 0) {
            cleanup(event.player.m_9236_().m_46467_());
        }
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() != null) {
            record(event.getPlayer(), "mining", 1.35D);
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof Player player) {
            record(player, "block placing", 0.95D);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // record drops client-side calls, so this handler only adds a noise on the server.
        BlockState state = event.getLevel().m_8055_(event.getPos());
        if (state.m_60713_(Blocks.f_50087_) || state.m_60713_(Blocks.f_50325_) || state.m_60713_(Blocks.f_50618_)
                || state.m_60713_(Blocks.f_50094_) || state.m_60713_(Blocks.f_50619_) || state.m_60713_(Blocks.f_50322_)) {
            record(event.getEntity(), "container", 0.9D);
        }
    }

    @SubscribeEvent
    public static void onUseItem(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player player && event.getItem().m_41614_()) {
            record(player, "eating", 0.75D);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Any slot other than the two hands counts, so armor slots qualify.
        if (event.getEntity() instanceof Player player && event.getSlot() != EquipmentSlot.MAINHAND && event.getSlot() != EquipmentSlot.OFFHAND) {
            record(player, "armor", 0.8D);
        }
    }

    private static void cleanup(long now) {
        // The 120-tick cutoff is looser than the 100-tick window in findNearestNoise, so pruning
        // never drops a noise that a lookup could still return.
        Iterator<RecentNoise> iterator = NOISES.iterator();
        while (iterator.hasNext()) {
            // Entries from a later game time (another world's clock) go too.
            if (Math.abs(now - iterator.next().gameTime()) > 120L) {
                iterator.remove();
            }
        }
    }

    private static boolean isDampenedByWool(Level level, BlockPos pos) {
        // Probes the 3×3×3 cube of 27 block positions centered on the player's block; any one of
        // the sixteen listed blocks is enough.
        for (BlockPos probe : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1))) {
            BlockState state = level.m_8055_(probe);
            if (state.m_60713_(Blocks.f_50041_) || state.m_60713_(Blocks.f_50109_) || state.m_60713_(Blocks.f_50101_)
                    || state.m_60713_(Blocks.f_50102_) || state.m_60713_(Blocks.f_50108_) || state.m_60713_(Blocks.f_50105_)
                    || state.m_60713_(Blocks.f_50107_) || state.m_60713_(Blocks.f_50106_) || state.m_60713_(Blocks.f_50098_)
                    || state.m_60713_(Blocks.f_50042_) || state.m_60713_(Blocks.f_50104_) || state.m_60713_(Blocks.f_50103_)
                    || state.m_60713_(Blocks.f_50099_) || state.m_60713_(Blocks.f_50100_) || state.m_60713_(Blocks.f_50096_)
                    || state.m_60713_(Blocks.f_50097_)) {
                return true;
            }
        }
        // With no listed block nearby, either of the two listed fluids at the player's own
        // position also dampens.
        return level.m_6425_(pos).m_192917_(Fluids.f_76193_) || level.m_6425_(pos).m_192917_(Fluids.f_76192_);
    }

    /**
     * gameTime is the level's game time when the noise was made; type is a label that nothing in
     * these handlers reads back.
     */
    public record RecentNoise(ServerLevel level, Vec3 position, double strength, long gameTime, String type) {
    }
}
