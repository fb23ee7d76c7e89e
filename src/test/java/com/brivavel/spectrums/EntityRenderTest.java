/*
 * Spawns every entity type registered under the mod's namespace in a row near the player, renders
 * once, and checks the "[render] entity" lines that ConsoleHost prints: how many there are, that
 * none reports a missing file or "anim=none", one full expected line, and a turned spectrum_1. It
 * then picks the static husk's animation through the console by aiming the player's view at it and
 * then away from it, and reads the result from later render lines.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class EntityRenderTest {
    /** Every horror entity near the player is drawn from files the class path holds. */
    @Test
    void horrorEntitiesShowTheirModelAndTheAnimationTheirControllerPicked() {
        double y = ConsoleHost.player().m_20186_();
        List<String> lines = new ArrayList<>();
        // x is pre-incremented by 2 for each type, so the first entity lands at -44 and the 46
        // types sit from -44 to 46, all at z 20 and height y.
        int x = -46;
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            if (id.m_135827_().equals(Spectrums.MODID)) {
                lines.add("spawn " + id + " " + (x += 2) + " " + y + " 20");
            }
        }
        lines.add("render");
        List<String> drawn = ConsoleHost.run(lines.toArray(String[]::new)).stream().filter(line -> line.startsWith("[render] entity ")).toList();
        // 46 is the same entity type count that LoadingTest asserts, so a new entity type changes
        // both tests.
        assertEquals(46, drawn.size());
        drawn.forEach(line -> assertTrue(!line.contains("missing=") && !line.contains("anim=none"), line));
        assertTrue(drawn.contains("[render] entity spectrums:entity1 model=spectrums:geo/entity1.geo.json"
                + " texture=spectrums:textures/entities/entity1_translucent.png animation=spectrums:animations/entity1.animation.json"
                + " anim=idle render=entity_translucent scale=0.5 turn=0 shadow=0.25"), drawn::toString);
        assertTrue(drawn.stream().anyMatch(line -> line.startsWith("[render] entity spectrums:spectrum_1 ") && line.contains(" turn=180 ")));

        // Stared at, the husk plays its stare animation; looked away from, it walks when it moves.
        ConsoleHost.run("spawn spectrums:static_husk -20 " + y + " -20", "look -20 " + (y + 1.5) + " -20", "tick 1");
        // The view is aimed 1.5 above the husk's spawn height, and one tick lets it react before
        // the render.
        assertTrue(husk(ConsoleHost.run("render")).contains(" anim=attack "));
        ConsoleHost.run("look 0 " + y + " 30");
        String husk = "";
        // Walking needs the husk to be moving, which can take a while, so up to 100 single ticks
        // are tried; the loop stops at the first walk line, and the assert after it prints the
        // last line seen.
        for (int tick = 0; tick < 100 && !husk.contains(" anim=walk "); tick++) {
            husk = husk(ConsoleHost.run("tick 1", "render"));
        }
        assertTrue(husk.contains(" anim=walk "), husk);
    }

    /** The line of the husk spawned last. */
    private static String husk(List<String> lines) {
        // reduce keeps the last matching line and yields "" when none matches, so a missing husk
        // fails the caller's contains checks instead of throwing.
        return lines.stream().filter(line -> line.startsWith("[render] entity spectrums:static_husk ")).reduce("", (first, last) -> last);
    }
}
