package com.brivavel.spectrums;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.server.HostOutput;
import net.minecraft.server.level.ServerPlayer;

/**
 * Boots the stand-in host once per test JVM, with a fixed seed, and runs console lines on it.
 */
public final class ConsoleHost {
    public static final long SEED = 7L;

    private ConsoleHost() {
    }

    public static Main boot() {
        return Main.boot(SEED);
    }

    public static ServerPlayer player() {
        return boot().player();
    }

    /** Runs the lines and returns the host lines they printed. */
    public static List<String> run(String... lines) {
        Main console = boot();
        HostOutput.clear();
        for (String line : lines) {
            console.line(line);
        }
        return HostOutput.lines();
    }
}
