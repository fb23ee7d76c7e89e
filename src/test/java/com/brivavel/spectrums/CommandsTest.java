/*
 * Runs the mod's commands through the shared console host and checks the exact lines they print.
 * These include target and mode lists, entity spawns per behaviour state with their distance from
 * the player, the countdown timer stored in the player's persistent data, screen modes, sound
 * pools and tab completions. The values to loop over come from the command's own suggestions, so
 * every suggested value is exercised, and the size checks pin how many there are. Plain and cheat
 * forms of the same command are both run.
 */
package com.brivavel.spectrums;

import static com.brivavel.spectrums.EventCommandsTest.last;
import static com.brivavel.spectrums.EventCommandsTest.suggestions;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * Tag in the player's persistent data that holds the game time at which an armed timer fires.
     * It reads back as zero once the timer has fired.
     */
    private static final String TIMER_AT = "SpectrumsCommandTimerAt";

    @Test
    void targetsAreListed() {
        // Both the short and the spectrums-prefixed form must print a single line listing the
        // targets, starting with field and including level_7.
        for (String command : List.of("/dimension list", "/spectrums dimension list")) {
            List<String> lines = ConsoleHost.run(command);
            assertEquals(1, lines.size());
            assertTrue(lines.get(0).startsWith("[ok] Targets: field, ") && lines.get(0).contains(" level_7, "));
        }
    }

    @Test
    void clientModesAreSentAndUnknownModesRefused() {
        // Every suggested mode of each channel is sent to the client and confirmed, and purple is
        // refused on every channel.
        for (String channel : List.of("fog", "ui", "texture")) {
            for (String mode : suggestions("/" + channel + " ")) {
                assertEquals(List.of("[client] mode " + channel + " " + mode, "[ok] " + channel + " mode set to " + mode),
                        ConsoleHost.run("/" + channel + " " + mode));
            }
            assertEquals(List.of("[error] Unknown " + channel + " mode: purple"), ConsoleHost.run("/" + channel + " purple"));
        }
    }

    @Test
    void entitiesSpawnInEachStateAtTheirDistance() {
        ServerPlayer player = ConsoleHost.player();
        List<String> states = suggestions("/spectrums entity the_watcher ");
        // The watcher must offer eight states.
        assertEquals(8, states.size());
        for (String state : states) {
            List<String> lines = ConsoleHost.run("/spectrums entity the_watcher " + state);
            String[] spawn = lines.stream().filter(line -> line.startsWith("[spawn] spectrums:the_watcher ")).findFirst().orElseThrow().split(" ");
            // Spawn lines read "[spawn] id x y z", so words 2 and 4 are x and z, and the distance
            // is horizontal.
            double distance = Math.hypot(Double.parseDouble(spawn[2]) - player.m_20185_(), Double.parseDouble(spawn[4]) - player.m_20189_());
            boolean far = state.equals("watching") || state.equals("lurking");
            // Watching and lurking land 55 to 97 blocks out. Every other state lands 33 to 69
            // blocks out, except chase, which may reach 73.
            assertTrue(distance >= (far ? 55 : 33) && distance <= (far ? 97 : state.equals("chase") ? 73 : 69), state + " " + distance);
            assertTrue(lines.stream().anyMatch(line -> line.startsWith("[sound] spectrums:appear ")));
            // A chase reports as a chase spawn; every other state reports the type together with
            // the state it was spawned in.
            assertEquals(state.equals("chase") ? "[ok] Cheat spawned chase: the_watcher" : "[ok] Cheat spawned the_watcher as " + state, last(lines));
        }
        assertEquals("[ok] Cheat spawned nullface as hidden", last(ConsoleHost.run("/spectrums cheat entity nullface hidden")));
        assertEquals(List.of("[error] Unknown Spectrums entity type: nobody"), ConsoleHost.run("/spectrums entity nobody watching"));
        assertEquals(List.of("[error] Unknown entity state: dancing"), ConsoleHost.run("/spectrums cheat entity entity1 dancing"));
    }

    @Test
    void timerCountsDownThenSpawnsAndItsBoundsHold() {
        CompoundTag data = ConsoleHost.player().getPersistentData();
        long now = ConsoleHost.player().m_9236_().m_46467_();
        // Three seconds arm the timer 60 ticks ahead, at 20 ticks a second.
        assertEquals(List.of("[ok] Cheat timer armed for nullface in 3 seconds."), ConsoleHost.run("/spectrums timer nullface 3"));
        assertEquals(now + 60, data.m_128454_(TIMER_AT));
        List<String> lines = ConsoleHost.run("tick 60");
        int spawned = lines.indexOf(lines.stream().filter(line -> line.startsWith("[spawn] spectrums:nullface ")).findFirst().orElseThrow());
        // Both countdown messages must come before the spawn line, and the tag is reset to zero
        // once the spawn has happened.
        assertTrue(lines.subList(0, spawned).containsAll(List.of("[actionbar] Spectrums timer: 2s", "[actionbar] Spectrums timer: 1s")), lines::toString);
        assertEquals(0L, data.m_128454_(TIMER_AT));

        // 7200 seconds is the largest accepted value. The refused calls below leave the stored
        // time at the one armed here: the clock already advanced 60 ticks, so the value is now +
        // 60 + 20 * 7200.
        assertEquals(List.of("[ok] Cheat timer armed for entity1 in 7200 seconds."), ConsoleHost.run("/spectrums cheat timer entity1 7200"));
        // 0 and 7201 fall outside the argument bounds, and an unknown type is refused by the
        // command itself.
        assertEquals(List.of("[error] Integer must not be less than 1, found 0"), ConsoleHost.run("/spectrums timer entity1 0"));
        assertEquals(List.of("[error] Integer must not be more than 7200, found 7201"), ConsoleHost.run("/spectrums cheat timer entity1 7201"));
        assertEquals(List.of("[error] Unknown Spectrums entity type: nobody"), ConsoleHost.run("/spectrums timer nobody 5"));
        assertEquals(now + 60 + 20 * 7200, data.m_128454_(TIMER_AT));
    }

    @Test
    void entityShortcutExecutesOrArmsItsKeywordTimer() {
        long now = ConsoleHost.player().m_9236_().m_46467_();
        // The timer keyword arms 900 seconds, stored as now + 18000 ticks.
        assertEquals(List.of("[ok] Armed Spectrums timer for the_watcher in 900 seconds."), ConsoleHost.run("/spectrums the_watcher timer"));
        assertEquals(now + 20 * 900, ConsoleHost.player().getPersistentData().m_128454_(TIMER_AT));
        // The execute keyword spawns the entity at once instead of arming a timer.
        List<String> lines = ConsoleHost.run("/spectrums skinwalker execute");
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[spawn] spectrums:skinwalker ")), lines::toString);
        assertEquals("[ok] Executed Spectrums entity event: skinwalker", last(lines));
        // Any keyword other than execute or timer is refused.
        assertEquals(List.of("[error] Use execute or timer."), ConsoleHost.run("/spectrums the_watcher run"));
    }

    @Test
    void everyScreenModeFlashesAndAnUnknownOneIsRefused() {
        List<String> modes = suggestions("/spectrums screen ");
        assertEquals(42, modes.size());
        for (String mode : modes) {
            List<String> lines = ConsoleHost.run("/spectrums screen " + mode);
            // Each of the 42 modes must first send the mode and then a flashing distortion of
            // strength 0.72 lasting 120 ticks, before the confirmation.
            assertEquals(List.of("[client] mode screen " + mode, "[client] distortion 0.72 120 false true"), lines.subList(0, 2));
            assertEquals("[ok] Cheat screen set to " + mode, last(lines));
        }
        assertEquals("[ok] Cheat screen set to vhs", last(ConsoleHost.run("/spectrums cheat screen vhs")));
        assertEquals(List.of("[error] Unknown screen mode: rainbow"), ConsoleHost.run("/spectrums screen rainbow"));
    }

    @Test
    void everySoundPoolPlaysAndAnUnknownOneIsRefused() {
        List<String> pools = suggestions("/spectrums sound ");
        assertEquals(40, pools.size());
        for (String pool : pools) {
            List<String> lines = ConsoleHost.run("/spectrums sound " + pool);
            // Each of the 40 pools prints exactly one sound line and then the confirmation.
            assertEquals(2, lines.size(), lines::toString);
            assertTrue(lines.get(0).startsWith("[sound] spectrums:"));
            assertEquals("[ok] Cheat played sound pool " + pool, lines.get(1));
        }
        // The sound id played from the cave pool must contain cave.
        assertTrue(ConsoleHost.run("/spectrums cheat sound cave").get(0).matches("\\[sound] spectrums:\\S*cave\\S* .*"));
        assertEquals(List.of("[error] Unknown sound pool: bogus"), ConsoleHost.run("/spectrums sound bogus"));
    }

    @Test
    void completionsOfferIdsEventsAndTargets() {
        // Collects the path of every registered entity type in the mod's namespace in sorted
        // order. The 46 of them must equal the entity completions in that same order.
        List<String> ids = ForgeRegistries.ENTITY_TYPES.getKeys().stream()
                .filter(id -> id.m_135827_().equals(Spectrums.MODID)).map(id -> id.m_135815_()).sorted().toList();
        assertEquals(46, ids.size());
        assertEquals(ids, suggestions("/spectrums entity "));
        // The archive event completions come back in this fixed order, which is not alphabetical.
        assertEquals(List.of("archive_whisper", "archive_shutdown", "archive_hunt", "archive_footsteps", "archive_cave",
                "archive_303", "archive_scream", "archive_calm"), suggestions("/event start arch"));
        assertEquals(List.of("level_7", "level_70", "level_71", "level_72", "level_73", "level_74", "level_75", "level_76"),
                suggestions("/dimension teleport level_7"));
    }
}
