/*
 * Checks that stored playtime raises the world deterioration stage and that the overworld changes
 * as the stage rises. It also checks that playtime stops counting inside a level dimension and
 * that a placed floating island grows its oak. The order annotations run the playtime test first,
 * the level test second and the island test last, because each starts from where the previous one
 * left the player and its playtime.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavel.spectrums.events.WorldDeteriorationManager;
import com.brivavel.spectrums.worldgen.RetroOverworldGenerator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeteriorationTest {
    /**
     * Reads the player's accumulated playtime tag, which the stage is computed from.
     */
    private static long playtime() {
        return ConsoleHost.player().getPersistentData().m_128454_("SpectrumsPlaytime");
    }

    @Test
    @Order(1)
    void playtimeRaisesTheStageAndTheOverworldDecays() {
        ServerPlayer player = ConsoleHost.player();
        // Stage 1 begins between 9600 and 9840 ticks of playtime. 9600 ticks still give stage 0
        // with no beta fog, and 240 more send the beta fog mode exactly once.
        assertTrue(ConsoleHost.run("tick 9600").stream().noneMatch(line -> line.equals("[client] mode fog beta")));
        assertEquals(0, WorldDeteriorationManager.stage(player, playtime()));
        assertEquals(List.of("[client] mode fog beta"), ConsoleHost.run("tick 240").stream().filter(line -> line.contains("mode fog")).toList());
        assertEquals(1, WorldDeteriorationManager.stage(player, playtime()));

        // Horror entities ignore a creative player, so none takes it away from the overworld meanwhile.
        player.setGameMode(Player.GameMode.CREATIVE);
        List<String> lines = ConsoleHost.run("tick 24000");
        player.setGameMode(Player.GameMode.SURVIVAL);
        // Over 24000 creative ticks, the beta fog is sent at least once per 240 ticks, which means
        // at least 100 times.
        assertTrue(lines.stream().filter(line -> line.equals("[client] mode fog beta")).count() >= 24000 / 240);
        CompoundTag data = player.getPersistentData();
        assertTrue(data.m_128454_("SpectrumsLastRetroMapPass") > 0, "a retro feature was placed");
        assertTrue(data.m_128454_("SpectrumsLastDeteriorationEvent") > 0, "a deterioration event was rolled");
        Level overworld = player.level();
        long classic = 0;
        // Counts blocks of the checked kind in a 49 by 2 by 49 box under the spawn area; more than
        // 20 must have changed.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-24, -61, -24), new BlockPos(24, -60, 24))) {
            classic += overworld.m_8055_(pos).m_60713_(Blocks.f_50069_) ? 1 : 0;
        }
        assertTrue(classic > 20, "deepslate turned to classic stone: " + classic);
    }

    @Test
    @Order(3)
    void aFloatingIslandGrowsItsOak() {
        ConsoleHost.run("respawn");
        ServerPlayer player = ConsoleHost.player();
        ServerLevel level = (ServerLevel) player.level();
        List<BlockPos> islands = List.of();
        // Runs up to 80 ticks, each followed by a direct call to place feature 3. It stops once
        // the box holds a block of the checked kind whose position four below passes the m_60795_
        // check, the test's sign of a floating island.
        for (int i = 0; i < 80 && islands.isEmpty(); i++) {
            ConsoleHost.run("tick");
            RetroOverworldGenerator.tryPlaceFeature(level, player, 3);
            islands = new ArrayList<>();
            for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-100, -44, -100), new BlockPos(100, -38, 100))) {
                if (level.m_8055_(pos).m_60713_(Blocks.f_50440_) && level.m_8055_(pos.m_6625_(4)).m_60795_()) {
                    islands.add(pos);
                }
            }
        }
        // The island counts as grown when the block above one of its found blocks is the one
        // checked here.
        assertTrue(islands.stream().anyMatch(pos -> level.m_8055_(pos.m_7494_()).m_60713_(Blocks.f_49999_)), islands::toString);
    }

    @Test
    @Order(2)
    void playtimeStopsInsideALevel() {
        // Inside level_1, 480 ticks must leave playtime unchanged.
        ConsoleHost.run("/dimension teleport level_1");
        long before = playtime();
        ConsoleHost.run("tick 480");
        assertEquals(before, playtime());
    }
}
