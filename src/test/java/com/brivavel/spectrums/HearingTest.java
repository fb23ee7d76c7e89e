/*
 * Makes the player produce noises through console actions, each at its own x position, and reads
 * them back with HearingManager.findNearestNoise. It checks each noise's type, its strength after
 * sneaking or wool muffles it, and that the noise is gone after enough ticks. It then checks that
 * a spawned entity1 takes a noise as its investigation point and moves toward it. The positions
 * are 10 blocks apart and the search radius is 3, so each lookup can reach only one noise.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.events.HearingManager;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The player's noises, and horror entities that go to look. */
class HearingTest {
    static HearingManager.RecentNoise noiseAt(double x) {
        Level level = ConsoleHost.player().m_9236_();
        // The search is at y -54 and z 0.5 with radius 3; a null result means no noise is there,
        // which the fade check relies on.
        return HearingManager.findNearestNoise(level, new Vec3(x, -54, 0.5), 3.0);
    }

    @BeforeEach
    void clearEntities() {
        // Runs before every test, calling m_146870_ on each entity that EntitiesTest.horrors()
        // returns, so earlier horrors are not carried into the test.
        EntitiesTest.horrors().forEach(Entity::m_146870_);
    }

    @Test
    void everyKindOfNoiseIsHeardAndInvestigated() {
        // The chest is placed at x 121 but used while standing at 130.5, and the container noise
        // is found near 130.5 and not near the chest, so a noise is recorded where the player is.
        ConsoleHost.run("tp 100.5 -54 0.5", "sprint on", "tick 12", "sprint off",
                "tp 110.5 -54 0.5", "break 110 -55 0",
                "tp 120.5 -54 0.5", "place 121 -54 0 minecraft:chest",
                "tp 130.5 -54 0.5", "use 121 -54 0",
                "tp 140.5 -54 0.5", "eat",
                "tp 150.5 -54 0.5", "equip head minecraft:iron_helmet", "equip mainhand minecraft:stick");
        assertEquals("sprinting", noiseAt(100.5).type());
        assertEquals("mining", noiseAt(110.5).type());
        assertEquals("block placing", noiseAt(120.5).type());
        assertEquals("container", noiseAt(130.5).type());
        assertEquals("eating", noiseAt(140.5).type());
        assertEquals("armor", noiseAt(150.5).type());

        // entity1 spawns 40 blocks past the last noise, and the player moves to z 60.5, away from
        // that noise, before 60 ticks run.
        ConsoleHost.run("spawn spectrums:entity1 190.5 -54 0.5", "tp 150.5 -54 60.5", "tick 60");
        AbstractHorrorEntity entity1 = EntitiesTest.horror("spectrums:entity1");
        // A squared distance of 0 means the investigation point is exactly the armor noise's spot
        // at x 150.5, the last noise made.
        assertEquals(0.0, entity1.getInvestigationPoint().m_82557_(new Vec3(150.5, -54, 0.5)), 1.0E-9);
        // After 60 ticks entity1 must have moved more than 5 blocks in x from 190.5 and stayed
        // within 2 blocks of z 0.5.
        assertTrue(entity1.m_20185_() < 185 && Math.abs(entity1.m_20189_() - 0.5) < 2, entity1.m_20182_()::toString);
    }

    @Test
    void sneakingAndWoolMuffleNoiseAndOldNoisesFade() {
        ConsoleHost.run("tp 200.5 -54 0.5", "break 200 -55 0", "tp 210.5 -54 0.5", "sneak on", "break 210 -55 0", "sneak off",
                "place 221 -54 0 minecraft:white_wool", "tp 220.5 -54 0.5", "break 220 -55 0");
        // Plain mining is 1.35; sneaking scales it by 0.35 to 0.4725, and breaking next to the
        // placed wool scales it by 0.45 to 0.6075.
        assertEquals(1.35, noiseAt(200.5).strength(), 1.0E-9);
        assertEquals(1.35 * 0.35, noiseAt(210.5).strength(), 1.0E-9);
        assertEquals(1.35 * 0.45, noiseAt(220.5).strength(), 1.0E-9);

        // After 101 more ticks the first noise no longer turns up within range.
        ConsoleHost.run("tick 101");
        assertNull(noiseAt(200.5));
    }
}
