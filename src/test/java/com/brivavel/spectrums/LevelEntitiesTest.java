/*
 * Ordered tests of horror entities tied to the liminal levels. In the first, entity1 is forced
 * into its transfer state near the player and must carry the player out of the starting level. In
 * the second, a level's assigned inhabitant must appear after long stretches of ticking. Both
 * tests tick in bounded loops and stop as soon as the awaited result shows up.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavel.spectrums.dimensions.LevelEntityAssignments;
import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.entities.HorrorBehaviorState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Horror entities and the liminal levels. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LevelEntitiesTest {
    @Test
    @Order(1)
    void aTransferringEntity1CloseByTakesThePlayerByItsRoute() {
        ConsoleHost.run("look 0.5 -54 -20", "spawn spectrums:entity1 0.5 -54 3.5");
        // The entity is spawned 3 blocks from the player while the player looks away toward z -20,
        // and is then held in DIMENSION_TRANSFER for 600.
        EntitiesTest.horror("spectrums:entity1").forceState(HorrorBehaviorState.DIMENSION_TRANSFER, 600);
        List<String> lines = new ArrayList<>();
        // Ticks 20 at a time, up to 30 rounds (600 ticks, matching the forced duration), and stops
        // once the player's level is no longer Level.f_46428_.
        for (int i = 0; i < 30 && ConsoleHost.player().m_9236_().m_46472_() == Level.f_46428_; i++) {
            lines.addAll(ConsoleHost.run("tick 20"));
        }
        // The target must be one of levels 40, 56, 58 or 60, and the chat line must follow.
        assertTrue(lines.stream().anyMatch(line -> line.matches("\\[dimension\\] spectrums:level_(40|56|58|60) .*")), lines::toString);
        assertTrue(lines.contains("[chat] entity1 is already here"), lines::toString);
    }

    @Test
    @Order(2)
    void aLevelsAssignedInhabitantAppearsOverTime() {
        ConsoleHost.run("/dimension teleport level_20");
        boolean appeared = false;
        for (int i = 0; i < 30 && !appeared; i++) {
            // Up to 30 rounds of 1600 ticks, 48000 ticks in all.
            ConsoleHost.run("tick 1600");
            Level level = ConsoleHost.player().m_9236_();
            // The assigned type is looked up each round from the level the player is in at that
            // moment.
            ResourceLocation assigned = LevelEntityAssignments.primaryInhabitant(LiminalLevels.definition(level).orElseThrow().index()).getId();
            appeared = level.entities().stream().anyMatch(entity -> entity instanceof AbstractHorrorEntity
                    && assigned.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())));
        }
        assertTrue(appeared);
    }
}
