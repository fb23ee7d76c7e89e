/*
 * Drives a gradual, per-player decay of the surroundings on the server. Each end-phase player tick
 * outside liminal levels adds one to a playtime counter in the player's persistent data. It also
 * updates a stillness count held in two static UUID-keyed maps, which logout clears. Every 240
 * ticks a stage from 0 to 4 is derived from playtime and sanity, then passed with playtime to four
 * passes in fixed order: client atmosphere packets, a terrain rewrite, a map feature attempt and a
 * staged event. The terrain, feature and event passes each throttle themselves by storing the
 * playtime of their last run under their own persistent tag.
 */
package com.brivavel.spectrums.events;

import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.ClientModePacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.sanity.SanityManager;
import com.brivavel.spectrums.worldgen.RetroOverworldGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WorldDeteriorationManager {
    private static final String PLAYTIME_TAG = "SpectrumsPlaytime";
    private static final String LAST_EVENT_TAG = "SpectrumsLastDeteriorationEvent";
    private static final String LAST_CLASSIC_TERRAIN_TAG = "SpectrumsLastClassicTerrainPass";
    private static final String LAST_RETRO_MAP_TAG = "SpectrumsLastRetroMapPass";
    /**
     * Last block position seen per player; trackStillness swaps in the current one each tick and
     * compares it with the returned previous value.
     */
    private static final Map<UUID, BlockPos> LAST_POSITIONS = new HashMap<>();
    /**
     * Consecutive ticks per player without a change of block position; reset to 0 on any move.
     */
    private static final Map<UUID, Integer> STILL_TICKS = new HashMap<>();

    private WorldDeteriorationManager() {
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Sets the client's baseline modes on every login; applyPassiveAtmosphere later resends
        // the fog mode and may swap in heavier variants.
        if (event.getEntity() instanceof ServerPlayer player) {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("ui", "beta"));
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("fog", "beta"));
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("texture", "old"));
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping both entries means the first tick after rejoining finds no previous position,
        // so the still count restarts from 0 instead of resuming from before logout.
        LAST_POSITIONS.remove(event.getEntity().m_20148_());
        STILL_TICKS.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the end phase of a ServerPlayer tick on a level whose f_46443_ flag is false
        // continues, so each tick is counted once.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_
                || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Liminal levels pause everything, including the playtime counter, so time spent there
        // never advances stages or cooldowns.
        if (LiminalLevels.isLiminal(player.m_9236_())) {
            return;
        }

        // Playtime is counted in these ticks, not wall time; every gap below is compared against
        // this counter.
        long playtime = player.getPersistentData().m_128454_(PLAYTIME_TAG) + 1L;
        player.getPersistentData().m_128356_(PLAYTIME_TAG, playtime);
        trackStillness(player);

        // The heavier checks only run every 240 ticks
        if (player.f_19797_ % 240 != 0) {
            return;
        }

        // The stage is computed once per check and shared by all four passes, which run in this
        // order each time.
        int stage = stage(player, playtime);
        applyPassiveAtmosphere(player, stage);
        maybeApplyClassicTerrainPass(player, stage, playtime);
        maybeGenerateRetroMapFeature(player, stage, playtime);
        maybeDeteriorationEvent(player, stage, playtime);
    }

    /**
     * Each threshold pair raises the stage independently, so the result is the highest level whose
     * playtime or sanity limit is crossed. Example: playtime 30,000 with sanity 90 passes the
     * first two tests and gives 2; playtime 0 with sanity 30 passes the 85, 62 and 35 tests and
     * gives 3. Low sanity can therefore jump stages with no playtime at all.
     */
    public static int stage(ServerPlayer player, long playtime) {
        int sanity = SanityManager.getSanity(player);
        int stage = 0;
        if (playtime > 9_600L || sanity < 85) {
            stage = 1;
        }
        if (playtime > 26_400L || sanity < 62) {
            stage = 2;
        }
        if (playtime > 54_000L || sanity < 35) {
            stage = 3;
        }
        if (playtime > 96_000L || sanity < 12) {
            stage = 4;
        }
        return stage;
    }

    /**
     * From stage 1 the baseline fog mode is resent on every check. At stage 2 a roll under 0.18
     * then overrides it with heavy fog, and from stage 3 a separate roll under 0.08 adds the
     * corrupted UI. The rolls are independent, so both can fire in one check.
     */
    private static void applyPassiveAtmosphere(ServerPlayer player, int stage) {
        if (stage <= 0) {
            return;
        }
        if (stage >= 1) {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("fog", "beta"));
        }
        if (stage >= 2 && player.m_217043_().m_188501_() < 0.18F) {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("fog", "heavy"));
        }
        if (stage >= 3 && player.m_217043_().m_188501_() < 0.08F) {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("ui", "corrupted"));
        }
    }

    /**
     * An event needs both the stage's minimum playtime gap since the stored last event and a
     * random roll no greater than eventChance. At stage 2, for example, 12,800 playtime ticks must
     * pass, and after that each 240-tick check has a 0.16 chance. At stage 0 the chance is 0.0, so
     * any positive roll is rejected.
     */
    private static void maybeDeteriorationEvent(ServerPlayer player, int stage, long playtime) {
        long last = player.getPersistentData().m_128454_(LAST_EVENT_TAG);
        int minGap = switch (stage) {
            case 0, 1 -> 16_800;
            case 2 -> 12_800;
            case 3 -> 11_200;
            default -> 9_600;
        };
        if (playtime - last < minGap || player.m_217043_().m_188501_() > eventChance(stage)) {
            return;
        }
        // The timestamp is written only when an event actually runs, so a failed roll retries at
        // the next check rather than waiting a full gap.
        player.getPersistentData().m_128356_(LAST_EVENT_TAG, playtime);
        runStageEvent(player, stage);
    }

    private static float eventChance(int stage) {
        return switch (stage) {
            case 0 -> 0.0F;
            case 1 -> 0.10F;
            case 2 -> 0.16F;
            case 3 -> 0.22F;
            default -> 0.28F;
        };
    }

    private static void runStageEvent(ServerPlayer player, int stage) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The roll's bound grows with the stage, and each branch below reads particular roll
        // values, so the share of each outcome shifts with stage. At stage 2, roll 0 strips
        // leaves, roll 1 removes torches and every other roll plays a voice sound.
        int roll = player.m_217043_().m_188503_(Math.max(2, stage + 3));

        // Stages 0 and 1 always play a faint distant sound, chosen by the level flag tested here,
        // and plant a dead tree on roll 0 at a random x/z offset centred on the player.
        if (stage <= 1) {
            playDistant(player, player.m_9236_().m_46471_()
                    ? ModSounds.RANDOM_AMBIENT_BIOME_AND_DIMENSION2.get()
                    : ModSounds.STEPS.get(), 0.18F);
            if (roll == 0) {
                plantDeadTree(level, player.m_20183_()
                        .m_7918_(player.m_217043_().m_188503_(17) - 8, 0, player.m_217043_().m_188503_(17) - 8));
            }
            return;
        }

        if (stage == 2) {
            if (roll == 0) {
                removeLeavesPatch(level, player.m_20183_());
            } else if (roll == 1) {
                extinguishTorches(level, player.m_20183_());
            } else {
                playDistant(player, ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN.get(), 0.28F);
            }
            return;
        }

        if (stage == 3) {
            // Stage 3 keys several effects off the same roll. Even rolls choose the crash screen
            // and the first glitch sound. Multiples of 3 set the third distortion flag. Roll 0
            // adds the connection-error chat line, and roll 1 makes the level call below and
            // switches the fog to black.
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", roll % 2 == 0 ? "crash" : "vhs"));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.55F, 100, roll % 3 == 0, true));
            if (roll == 0) {
                player.m_5661_(Component.m_237113_("Internal Exception: java.io.IOException: An existing connection was forcibly closed"), false);
            } else if (roll == 1) {
                level.m_8606_(0, 1_100, true, true);
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("fog", "black"));
            }
            playDistant(player, roll % 2 == 0
                    ? ModSounds.GLITCH_SCREEN1.get()
                    : ModSounds.SCREEN_GLITCH2.get(), 0.38F);
            return;
        }

        // Stage 4 always sends the nightmare screen, the corrupted UI, the strongest distortion, a
        // 180-tick effect and a sound. An extra 0.18 roll adds two chat lines and a second
        // 120-tick effect.
        SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "nightmare"));
        SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("ui", "corrupted"));
        SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.80F, 160, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 180, 0, false, false));
        playDistant(player, ModSounds.MALFUNCTION.get(), 0.42F);
        if (player.m_217043_().m_188501_() < 0.18F) {
            player.m_5661_(Component.m_237113_("Downloading terrain"), false);
            player.m_5661_(Component.m_237113_("Failed to resolve route: spectrums:level_75"), false);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 120, 0, false, false));
        }
    }

    // Counts ticks spent standing still and occasionally whispers to low-sanity players
    private static void trackStillness(ServerPlayer player) {
        // put returns the previous position, so one map operation both records the current block
        // and fetches the last one. Block positions are whole numbers, so any change of block
        // gives a distance of at least 1.0 and resets the count; a first tick with no stored entry
        // resets it too.
        BlockPos last = LAST_POSITIONS.put(player.m_20148_(), player.m_20183_());
        if (last == null || last.m_123331_(player.m_20183_()) >= 1.0D) {
            STILL_TICKS.put(player.m_20148_(), 0);
            return;
        }

        int ticks = STILL_TICKS.merge(player.m_20148_(), 1, Integer::sum);
        // This runs every tick, not every 240, so whispers come at 2,000, 2,500, 3,000 still ticks
        // and so on, but only while sanity is below 40 at that moment.
        if (ticks > 1_800 && ticks % 500 == 0 && SanityManager.getSanity(player) < 40) {
            SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("screen", "whisper"));
            SpectrumsNetwork.sendToPlayer(player, new ClientDistortionPacket(0.35F, 70, false, true));
            playDistant(player, ModSounds.I_CAN_SEE_YOU.get(), 0.28F);
        }
    }

    // Plays the sound at a random point roughly 18 blocks away from the player
    private static void playDistant(ServerPlayer player, SoundEvent sound, float volume) {
        // The horizontal offset lies on a circle of radius 18 at a random angle, rounded to whole
        // blocks; at angle 0 it is (18, y, 0). Pitch starts at 0.55 and adds up to 0.30 times a
        // random float, so repeats sound different.
        double angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
        BlockPos pos = player.m_20183_().m_7918_((int) Math.round(Math.cos(angle) * 18.0D),
                player.m_217043_().m_188503_(5) - 2,
                (int) Math.round(Math.sin(angle) * 18.0D));
        player.m_9236_().m_5594_(null, pos, sound, SoundSource.AMBIENT,
                volume, 0.55F + player.m_217043_().m_188501_() * 0.30F);
    }

    private static void plantDeadTree(ServerLevel level, BlockPos around) {
        // The base comes from the heightmap column at the given x/z, ignoring the given y, and
        // nothing is placed unless both checks on that base block pass.
        BlockPos base = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, around);
        if (!level.m_46805_(base) || !level.m_8055_(base).m_60795_()) {
            return;
        }
        // Builds a four-block trunk from the base upward, plus single side blocks at heights 3 and
        // 2, all of the same block, overwriting whatever was there.
        for (int y = 0; y < 4; y++) {
            level.m_7731_(base.m_6630_(y), Blocks.f_50004_.m_49966_(), 2);
        }
        level.m_7731_(base.m_7918_(1, 3, 0), Blocks.f_50004_.m_49966_(), 2);
        level.m_7731_(base.m_7918_(-1, 2, 0), Blocks.f_50004_.m_49966_(), 2);
    }

    private static void removeLeavesPatch(ServerLevel level, BlockPos center) {
        int changed = 0;
        // Scans a 17 x 11 x 17 box around the centre. The counter only increments for leaves
        // because the instanceof test runs first. The post-increment lets the first 28 matches
        // through, and later matches are left in place.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-8, -3, -8), center.m_7918_(8, 7, 8))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() instanceof LeavesBlock && changed++ < 28) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
            }
        }
    }

    private static void extinguishTorches(ServerLevel level, BlockPos center) {
        int changed = 0;
        // Same capped scan as removeLeavesPatch over a 21 x 10 x 21 box, removing at most the
        // first 8 torch blocks in iteration order.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-10, -4, -10), center.m_7918_(10, 5, 10))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() instanceof TorchBlock && changed++ < 8) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
            }
        }
    }

    private static void maybeApplyClassicTerrainPass(ServerPlayer player, int stage, long playtime) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        long last = player.getPersistentData().m_128454_(LAST_CLASSIC_TERRAIN_TAG);
        // Passes need at least 900 playtime ticks between them. This method only runs on 240-tick
        // checks, so a pass lands on the first check after the gap.
        if (playtime - last < 900L) {
            return;
        }

        // The timestamp is stored before any work, so a pass that changes nothing still starts a
        // new wait.
        player.getPersistentData().m_128356_(LAST_CLASSIC_TERRAIN_TAG, playtime);
        // From stage 2 the sampled square widens and gets more attempts; all attempts share one
        // budget of 34 block changes.
        int radius = stage >= 2 ? 24 : 16;
        int attempts = stage >= 2 ? 72 : 44;
        int changed = 0;

        for (int i = 0; i < attempts && changed < 34; i++) {
            int dx = player.m_217043_().m_188503_(radius * 2 + 1) - radius;
            int dz = player.m_217043_().m_188503_(radius * 2 + 1) - radius;
            // Leave the area right around the player untouched
            if (Math.abs(dx) < 5 && Math.abs(dz) < 5) {
                // The skipped area is the 9 x 9 square where both offsets are under 5, so an
                // offset of (3, 10) is still sampled.
                continue;
            }

            // The plant check reads this heightmap position itself, and the ground check reads the
            // block one below it.
            BlockPos air = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, player.m_20183_().m_7918_(dx, 0, dz));
            if (!level.m_46805_(air)) {
                continue;
            }

            BlockState surfacePlant = level.m_8055_(air);
            if (isModernSurfacePlant(surfacePlant)) {
                level.m_7731_(air, Blocks.f_50016_.m_49966_(), 2);
                changed++;
            }

            BlockPos groundPos = air.m_7495_();
            BlockState ground = level.m_8055_(groundPos);
            // Four surface block types are turned into the single block written below, and each
            // change counts toward the budget.
            if (ground.m_60713_(Blocks.f_50599_) || ground.m_60713_(Blocks.f_50546_)
                    || ground.m_60713_(Blocks.f_152549_) || ground.m_60713_(Blocks.f_220864_)) {
                level.m_7731_(groundPos, Blocks.f_50493_.m_49966_(), 2);
                changed++;
            }

            // Stone replacement looks 2 to 7 blocks under the heightmap position, which is 1 to 6
            // under the ground block, and stops once the budget is spent.
            for (int y = 2; y <= 7 && changed < 34; y++) {
                BlockPos stonePos = air.m_6625_(y);
                BlockState stone = level.m_8055_(stonePos);
                if (isModernStone(stone)) {
                    level.m_7731_(stonePos, Blocks.f_50069_.m_49966_(), 2);
                    changed++;
                }
            }

            // At stages 0 and 1, each attempt that reaches this point has a 0.035 chance to try an
            // oak at the ground position; attempts skipped by continue never try.
            if (stage <= 1 && player.m_217043_().m_188501_() < 0.035F) {
                plantClassicOak(level, groundPos);
            }
        }
    }

    private static void maybeGenerateRetroMapFeature(ServerPlayer player, int stage, long playtime) {
        // Only runs in the single dimension compared here.
        if (!(player.m_9236_() instanceof ServerLevel level)
                || !level.m_46472_().equals(Level.f_46428_)) {
            return;
        }

        // Gaps and chances both scale with stage: stage 3 needs 9,600 playtime ticks since the
        // last placed feature, then a roll no greater than 0.34.
        long last = player.getPersistentData().m_128454_(LAST_RETRO_MAP_TAG);
        int minGap = switch (stage) {
            case 0, 1 -> 14_000;
            case 2 -> 11_200;
            case 3 -> 9_600;
            default -> 8_400;
        };
        if (playtime - last < minGap) {
            return;
        }

        float chance = switch (stage) {
            case 0 -> 0.16F;
            case 1 -> 0.22F;
            case 2 -> 0.28F;
            case 3 -> 0.34F;
            default -> 0.40F;
        };
        if (player.m_217043_().m_188501_() > chance) {
            return;
        }

        // Unlike the terrain pass, the timestamp is updated only when the generator reports a
        // placement, so a failed attempt is retried at the next check that passes the roll.
        if (RetroOverworldGenerator.tryPlaceFeature(level, player, stage)) {
            player.getPersistentData().m_128356_(LAST_RETRO_MAP_TAG, playtime);
            if (stage >= 2 && player.m_217043_().m_188501_() < 0.35F) {
                SpectrumsNetwork.sendToPlayer(player, new ClientModePacket("fog", "beta"));
                playDistant(player, ModSounds.EXTERNAL_OLD_CAVE13.get(), 0.18F);
            }
        }
    }

    /**
     * Matches four specific block types plus one block tag; the terrain pass clears positions
     * holding any of them.
     */
    private static boolean isModernSurfacePlant(BlockState state) {
        return state.m_60713_(Blocks.f_50034_)
                || state.m_60713_(Blocks.f_50359_)
                || state.m_60713_(Blocks.f_50035_)
                || state.m_60713_(Blocks.f_50360_)
                || state.m_204336_(BlockTags.f_13041_);
    }

    /**
     * Matches six specific block types, which the terrain pass replaces with one stone block.
     */
    private static boolean isModernStone(BlockState state) {
        return state.m_60713_(Blocks.f_50122_)
                || state.m_60713_(Blocks.f_50228_)
                || state.m_60713_(Blocks.f_50334_)
                || state.m_60713_(Blocks.f_152496_)
                || state.m_60713_(Blocks.f_152497_)
                || state.m_60713_(Blocks.f_152550_);
    }

    private static void plantClassicOak(ServerLevel level, BlockPos groundPos) {
        BlockState ground = level.m_8055_(groundPos);
        // Only grows on one of two ground blocks.
        if (!ground.m_60713_(Blocks.f_50440_) && !ground.m_60713_(Blocks.f_50493_)) {
            return;
        }
        BlockPos base = groundPos.m_7494_();
        // Six cells above the ground must all pass the replaceability test before anything is
        // written, so a blocked spot leaves the world unchanged.
        for (int y = 0; y < 6; y++) {
            if (!level.m_8055_(base.m_6630_(y)).m_247087_()) {
                return;
            }
        }
        for (int y = 0; y < 4; y++) {
            level.m_7731_(base.m_6630_(y), Blocks.f_49999_.m_49966_(), 2);
        }
        // Leaves fill a 5 x 3 x 5 box from 3 to 5 above the base, but only in cells that pass the
        // same test; cells that fail it keep their block.
        for (BlockPos pos : BlockPos.m_121940_(base.m_7918_(-2, 3, -2), base.m_7918_(2, 5, 2))) {
            if (level.m_8055_(pos).m_247087_()) {
                level.m_7731_(pos, Blocks.f_50050_.m_49966_(), 2);
            }
        }
    }
}
