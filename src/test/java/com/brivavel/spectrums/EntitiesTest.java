/*
 * Spawns horror entities near the shared host's player and steps ticks to check their behaviour.
 * It covers spawn distance by state, the roles of chase variants, stalking while unseen, what
 * staring at each type does, hits, chases, departures with their exit traces, walls blocking the
 * stare and distant spawn placement. Before each test the player is brought home with no horror
 * entity left and placed at 0.5 -54 0.5, looking along +z. The helpers horrors, spawnedAt and home
 * are also used by other test classes. Loops with a tick budget wait out behaviour that varies but
 * settles within a bound.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavel.spectrums.dimensions.DimensionRouteTarget;
import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.entities.HorrorBehaviorState;
import com.brivavel.spectrums.entities.HorrorRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.brivavel.spectrums.events.HorrorSpawnPlacement;
import com.brivavel.spectrums.transitions.HorrorTeleportation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Horror entities once spawned, over ticks. */
class EntitiesTest {
    /**
     * Lists every horror entity in the player's current level.
     */
    static List<AbstractHorrorEntity> horrors() {
        return ConsoleHost.player().m_9236_().entities().stream().filter(AbstractHorrorEntity.class::isInstance)
                .map(AbstractHorrorEntity.class::cast).toList();
    }

    /**
     * Returns the first horror with the given type id. When none is present it throws, which fails
     * the test.
     */
    static AbstractHorrorEntity horror(String id) {
        return horrors().stream().filter(entity -> entity.typeId().equals(id)).findFirst().orElseThrow();
    }

    /**
     * Parses the first "[spawn] id x y z" line for the id into an array of x, y and z.
     */
    static double[] spawnedAt(List<String> lines, String id) {
        String line = lines.stream().filter(text -> text.startsWith("[spawn] " + id + " ")).findFirst().orElseThrow();
        String[] words = line.split(" ");
        return new double[] {Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])};
    }

    /** Brings the player back to the overworld (an entity may have taken it away) with no horror entity near. */
    static void home() {
        // Teleports back only when the player is outside the overworld. Every horror entity is
        // then removed, so none carries over from earlier runs.
        if (ConsoleHost.player().m_9236_().m_46472_() != Level.f_46428_) {
            HorrorTeleportation.teleportToTarget(ConsoleHost.player(), new DimensionRouteTarget(Optional.empty(), true, "", ""), false);
        }
        horrors().forEach(Entity::m_146870_);
    }

    @BeforeEach
    void clearEntities() {
        home();
        // The same spot and look direction every time, because the stare and distance checks
        // assume the player stands at 0.5 -54 0.5.
        ConsoleHost.run("tp 0.5 -54 0.5", "look 0.5 -52.4 20.5");
    }

    @Test
    void commandSpawnsAnOwnClassAndAnImportedTypeAtTheirStateDistance() {
        List<String> lines = ConsoleHost.run("/spectrums entity the_watcher watching", "/spectrums cheat entity skin_memory aggressive");
        double[] watcher = spawnedAt(lines, "spectrums:the_watcher");
        double[] memory = spawnedAt(lines, "spectrums:skin_memory");
        // Distances are horizontal from 0.5, 0.5. The watching watcher lands 55 to 97 blocks out
        // and the aggressive skin memory 33 to 69, standing at y -54.
        double watcherDistance = Math.hypot(watcher[0] - 0.5, watcher[2] - 0.5);
        double memoryDistance = Math.hypot(memory[0] - 0.5, memory[2] - 0.5);
        assertTrue(watcherDistance >= 55 && watcherDistance <= 97, lines::toString);
        assertTrue(memoryDistance >= 33 && memoryDistance <= 69, lines::toString);
        assertEquals(-54.0, memory[1]);
        // Each of the two spawns plays one appear sound.
        assertEquals(2, lines.stream().filter(line -> line.startsWith("[sound] spectrums:appear ")).count());
        assertTrue(lines.contains("[ok] Cheat spawned skin_memory as aggressive"));
        assertEquals(HorrorBehaviorState.WATCHING, horror("spectrums:the_watcher").behaviorState());
        assertEquals(HorrorBehaviorState.AGGRESSIVE, horror("spectrums:skin_memory").behaviorState());
    }

    @Test
    void externalChaseVariantsAreForbiddenEventsAndOtherChasesPredators() {
        ConsoleHost.run("spawn spectrums:external_jak_chase 0.5 -54 60.5", "spawn spectrums:bloodclaw_chase 0.5 -54 -60.5");
        assertEquals(HorrorRole.FORBIDDEN_EVENT, horror("spectrums:external_jak_chase").horrorProfile().role());
        assertEquals(HorrorRole.STATIC_PREDATOR, horror("spectrums:bloodclaw_chase").horrorProfile().role());
    }

    @Test
    void anUnwatchedStalkerFollowsThePlayerAndMakesItselfFelt() {
        // The stalker starts 40 blocks along +x while the player looks toward -x, away from it.
        ConsoleHost.run("spawn spectrums:spectrum2 40.5 -54 0.5", "look -20 -52 0.5");
        AbstractHorrorEntity stalker = horror("spectrums:spectrum2");
        ConsoleHost.run("tick 60");
        // Within 60 ticks it must close to under 32 blocks. In the following 140 ticks it must
        // play some sound and give darkness.
        assertTrue(stalker.m_20270_(ConsoleHost.player()) < 32, () -> "still at " + stalker.m_20182_());
        List<String> lines = ConsoleHost.run("tick 140");
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[sound] ")), lines::toString);
        assertTrue(lines.contains("[effect] minecraft:darkness 35 0"), lines::toString);
    }

    @Test
    void staringAtTheWatcherHurtsAndMakesItHide() {
        // Looking straight at the watcher 20 blocks away adds one stare tick per tick, so 160
        // ticks give 160.
        ConsoleHost.run("spawn spectrums:the_watcher 0.5 -54 20.5", "look 0.5 -52.7 20.5");
        AbstractHorrorEntity watcher = horror("spectrums:the_watcher");
        List<String> lines = ConsoleHost.run("tick 160");
        assertEquals(160, watcher.getStareTicks());
        assertTrue(lines.contains("[client] distortion 0.18 35 false false"), lines::toString);
        // 80 more ticks make it hide more than 37 blocks away.
        ConsoleHost.run("tick 80");
        assertEquals(HorrorBehaviorState.HIDDEN, watcher.behaviorState());
        assertTrue(watcher.m_20270_(ConsoleHost.player()) > 37);
    }

    @Test
    void staringAtEntity1MakesItSpeakAndThenChase() {
        ConsoleHost.run("spawn spectrums:entity1 0.5 -54 20.5", "look 0.5 -53.5 20.5");
        List<String> lines = ConsoleHost.run("tick 60");
        assertTrue(lines.contains("[chat] you remembered the wrong world"), lines::toString);
        // Waits up to 300 single ticks for any horror to turn aggressive, not just the one
        // spawned, since a chase can replace entity1 with its variant.
        for (int i = 0; i < 300 && horrors().stream().noneMatch(AbstractHorrorEntity::isAggressiveState); i++) {
            ConsoleHost.run("tick");
        }
        assertTrue(horrors().stream().anyMatch(AbstractHorrorEntity::isAggressiveState), () -> horrors().toString());
    }

    @Test
    void staringAtNullfaceGlitchesTheScreenAndPullsIt() {
        ConsoleHost.run("spawn spectrums:nullface 0.5 -54 20.5", "look 0.5 -53 20.5");
        AbstractHorrorEntity nullface = horror("spectrums:nullface");
        // A single tick of staring at nullface brings nausea, the entity_glitch screen and a muted
        // 0.78 distortion.
        List<String> lines = ConsoleHost.run("tick");
        assertTrue(lines.containsAll(List.of("[effect] minecraft:nausea 90 0", "[client] mode screen entity_glitch",
                "[client] distortion 0.78 90 true false")), lines::toString);
        // 279 stare ticks leave it in place. The next tick puts it in the dimension transfer state
        // and moves it away from where it stood.
        ConsoleHost.run("tick 278");
        assertEquals(279, nullface.getStareTicks());
        Vec3 before = nullface.m_20182_();
        ConsoleHost.run("tick");
        assertEquals(HorrorBehaviorState.DIMENSION_TRANSFER, nullface.behaviorState());
        assertTrue(nullface.m_20182_().m_82557_(before) > 4.0, () -> before + " to " + nullface.m_20182_());
    }

    @Test
    void aHitDoesNoHarmButAnswersWithScreenEffectsAndAggression() {
        ConsoleHost.run("spawn spectrums:skinwalker 0.5 -54 3.5");
        AbstractHorrorEntity skinwalker = horror("spectrums:skinwalker");
        List<String> lines = ConsoleHost.run("attack");
        // A hit leaves health at its maximum, yet it brings distortion, darkness, slowness and
        // some screen mode, plus either aggression or a dimension move.
        assertEquals(skinwalker.getMaxHealth(), skinwalker.m_21223_());
        assertTrue(lines.containsAll(List.of("[client] distortion 0.45 75 false true", "[effect] minecraft:darkness 90 0",
                "[effect] minecraft:slowness 50 1")), lines::toString);
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[client] mode screen ")), lines::toString);
        assertTrue(skinwalker.isAggressiveState() || lines.stream().anyMatch(line -> line.startsWith("[dimension] ")));
    }

    @Test
    void aChaseReplacesEntity1WithItsVariantAndTurnsOthersAggressive() {
        List<String> lines = ConsoleHost.run("/spectrums entity entity1 chase");
        // The chase variant's spawn line must come before the removal line of entity1.
        int spawned = lines.indexOf(lines.stream().filter(line -> line.startsWith("[spawn] spectrums:entity1_chase ")).findFirst().orElseThrow());
        assertTrue(lines.indexOf("[removed] spectrums:entity1") > spawned, lines::toString);
        assertTrue(lines.contains("[client] distortion 0.35 70 false false"), lines::toString);
        assertTrue(horror("spectrums:entity1_chase").isAggressiveState());

        // Here spectrum2 stays itself but turns aggressive, with a weaker 0.22 distortion.
        lines = ConsoleHost.run("/spectrums entity spectrum2 chase");
        assertEquals(HorrorBehaviorState.AGGRESSIVE, horror("spectrums:spectrum2").behaviorState());
        assertTrue(lines.contains("[client] distortion 0.22 45 false false"), lines::toString);
    }

    @Test
    void entitiesLeaveAfterTheirPresenceTimeWithTheirExitTraces() {
        ConsoleHost.run("/spectrums entity entity1 chase");
        AbstractHorrorEntity chase = horror("spectrums:entity1_chase");
        ConsoleHost.run("tick 700");
        // Past its 700 ticks it turns to leave; a calm turn near the player can put that off a while.
        for (int i = 0; i < 150 && !chase.m_213877_(); i++) {
            ConsoleHost.run("tick 20");
        }
        assertTrue(chase.m_213877_());

        home();
        ConsoleHost.run("spawn spectrums:external_jak 0.5 -54 60.5", "spawn spectrums:external_ghost 60.5 -54 0.5");
        AbstractHorrorEntity jak = horror("spectrums:external_jak");
        AbstractHorrorEntity ghost = horror("spectrums:external_ghost");
        // Runs 3600 ticks, then up to 150 steps of 20, keeping every line, because the removal
        // lines and the lines just before them are checked by position.
        List<String> lines = new ArrayList<>(ConsoleHost.run("tick 3600"));
        for (int i = 0; i < 150 && !(jak.m_213877_() && ghost.m_213877_()); i++) {
            lines.addAll(ConsoleHost.run("tick 20"));
        }
        int jakGone = lines.indexOf("[removed] spectrums:external_jak");
        int ghostGone = lines.indexOf("[removed] spectrums:external_ghost");
        assertTrue(jakGone > 0 && ghostGone > 0, lines::toString);
        // Just before jak is removed come a ghost echo spawn and then the watching sound. Just
        // before the ghost is removed comes the old portal sound.
        assertTrue(lines.get(jakGone - 1).startsWith("[sound] spectrums:themanfromthewindow_watching ")
                && lines.get(jakGone - 2).startsWith("[spawn] spectrums:external_ghost_echo "), lines::toString);
        assertTrue(lines.get(ghostGone - 1).startsWith("[sound] spectrums:external_old_portal "), lines::toString);
        // The ghost echo left behind must not be idle.
        assertNotEquals(HorrorBehaviorState.IDLE, jak.m_9236_().entities().stream().filter(AbstractHorrorEntity.class::isInstance)
                .map(AbstractHorrorEntity.class::cast).filter(entity -> entity.typeId().endsWith("ghost_echo")).findFirst().orElseThrow().behaviorState());
    }

    @Test
    void aWallBetweenHidesTheEntityFromTheStare() {
        // A stone block between the player and the watcher keeps the stare count at zero. Once it
        // is broken, 40 ticks count 40.
        ConsoleHost.run("spawn spectrums:the_watcher 0.5 -54 20.5", "look 0.5 -52.7 20.5", "place 0 -53 10 minecraft:stone");
        AbstractHorrorEntity watcher = horror("spectrums:the_watcher");
        ConsoleHost.run("tick 40");
        assertEquals(0, watcher.getStareTicks());
        ConsoleHost.run("break 0 -53 10", "tick 40");
        assertEquals(40, watcher.getStareTicks());
    }

    @Test
    void distantSpawnSpotsStandOnTheGroundWithinTheirBounds() {
        ServerPlayer player = ConsoleHost.player();
        for (int i = 0; i < 20; i++) {
            // Asks 20 times for a spot 34 to 72 blocks away, and the check allows up to 73. Each
            // spot and the block below it must give opposite m_60795_ results.
            BlockPos pos = HorrorSpawnPlacement.findDistant(player.m_284548_(), player, 34, 72).orElseThrow();
            double distance = Math.sqrt(pos.m_123331_(player.m_20183_()));
            assertTrue(distance >= 34 && distance <= 73, pos::toString);
            assertTrue(player.m_9236_().m_8055_(pos).m_60795_() && !player.m_9236_().m_8055_(pos.m_7495_()).m_60795_(), pos::toString);
        }
    }
}
