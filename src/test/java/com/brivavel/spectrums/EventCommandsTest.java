/*
 * Drives the /event command through ConsoleHost and checks each event by what the console prints
 * afterwards: client mode lines, the world's rain state, placed blocks and spawned entities. It
 * also checks the shorter "/event" forms and the "/spectrums" aliases. It then starts every name
 * the console suggests after "/event start " and expects an unknown name to be refused.
 * suggestions parses the single "[suggest]" line, and last picks the final output line, which for
 * a started event is its "[ok]" line.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class EventCommandsTest {
    static List<String> suggestions(String partial) {
        List<String> lines = ConsoleHost.run("suggest " + partial);
        // suggest must print exactly one line, and the names are split on spaces after the
        // "[suggest] " prefix.
        assertEquals(1, lines.size(), lines::toString);
        return List.of(lines.get(0).substring("[suggest] ".length()).split(" "));
    }

    static String last(List<String> lines) {
        // Gives "" for empty output, so a comparison fails as an assertion instead of throwing an
        // index error.
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
    }

    @Test
    void everyHorrorEventStartsAndAnUnknownOneIsRefused() {
        ServerPlayer player = ConsoleHost.player();
        assertEquals(List.of("[client] mode fog heavy", "[client] mode screen vhs", "[effect] minecraft:darkness 80 0",
                "[ok] Started horror event: fog"), ConsoleHost.run("/event start fog"));

        ConsoleHost.run("/event start rain_black");
        assertTrue(player.m_9236_().m_46471_());

        // behind is worked out before the event starts, two blocks along the direction that the
        // m_6350_().m_122424_() chain gives from the player's position, and the torch must appear
        // exactly there.
        BlockPos behind = player.m_20183_().m_5484_(player.m_6350_().m_122424_(), 2);
        ConsoleHost.run("/event start redstone_trail");
        assertEquals(List.of("[block] " + behind + " minecraft:redstone_torch"), ConsoleHost.run("block " + behind));

        String placed = ConsoleHost.run("/event start die_sign").stream()
                .filter(line -> line.startsWith("[sound] minecraft:block.wood.place ")).findFirst().orElseThrow();
        // The wood-place sound line ends with the sign's position, so cutting off the prefix
        // leaves coordinates that the block command accepts; the last line it prints must end with
        // the sign's text.
        assertTrue(last(ConsoleHost.run("block " + placed.substring("[sound] minecraft:block.wood.place ".length()))).endsWith(" §4DIE"));

        assertTrue(ConsoleHost.run("/event start window_memory").stream().anyMatch(line -> line.startsWith("[spawn] spectrums:external_ghost_window ")));

        assertEquals("[ok] Started horror event: nightmare", last(ConsoleHost.run("/event nightmare")));
        assertEquals("[ok] Started horror event: static", last(ConsoleHost.run("/event static")));
        assertEquals("[ok] Started horror event: whisper", last(ConsoleHost.run("/spectrums event start whisper")));
        assertEquals("[ok] Started horror event: crash", last(ConsoleHost.run("/spectrums event crash")));
        assertEquals("[ok] Started horror event: eyes", last(ConsoleHost.run("/spectrums cheat event eyes")));

        List<String> events = suggestions("/event start ");
        // 73 suggested event names, and each must finish with its own "[ok]" line; adding an event
        // changes this count.
        assertEquals(73, events.size());
        for (String event : events) {
            assertEquals("[ok] Started horror event: " + event, last(ConsoleHost.run("/event start " + event)));
        }
        assertEquals(List.of("[error] Unknown event: nothing"), ConsoleHost.run("/event start nothing"));
    }
}
