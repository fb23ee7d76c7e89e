package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;

import org.junit.jupiter.api.Test;

/** Now and then cows, pigs and sheep near the player turn on it for a while. */
class CorruptedAnimalsTest {
    @Test
    void farmAnimalsNearThePlayerAreCorruptedOverTicks() {
        ConsoleHost.run("spawn minecraft:cow 6.5 -54 0.5", "spawn minecraft:pig -5.5 -54 0.5", "spawn minecraft:sheep 0.5 -54 7.5");
        List<Animal> animals = ConsoleHost.player().m_9236_().entities().stream()
                .filter(Animal.class::isInstance).map(Animal.class::cast).toList();
        List<String> lines = new ArrayList<>();
        // Horror entities that come meanwhile are sent off before they can wear the player down.
        for (int i = 0; i < 60 * 336 && !lines.contains("[client] distortion 0.35 80 false true"); i++) {
            EntitiesTest.horrors().forEach(Entity::m_146870_);
            lines = ConsoleHost.run("tick 50");
        }
        assertTrue(lines.contains("[client] distortion 0.35 80 false true"), "never corrupted");
        lines.addAll(ConsoleHost.run("tick 60"));
        animals.forEach(animal -> assertTrue(animal.m_20280_(ConsoleHost.player()) < 2.2, animal::toString));
        assertTrue(lines.contains("[hurt] 1.0"), lines::toString);
        lines = ConsoleHost.run("tick 400", "tp 0.5 -54 30.5", "tick 100");
        animals.forEach(animal -> assertTrue(animal.m_20280_(ConsoleHost.player()) > 400, animal::toString));
    }
}
