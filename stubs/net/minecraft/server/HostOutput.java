// Stand-in for the host (Minecraft 1.20.1 with Forge, not served by any registry here): the one
// place where the host prints what a player would see or hear, one tagged line each. Tests read
// the same lines back.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public final class HostOutput {
    private static final List<String> LINES = new ArrayList<>();

    private HostOutput() {
    }

    public static synchronized void print(String tag, String text) {
        String line = "[" + tag + "] " + text;
        LINES.add(line);
        System.out.println(line);
    }

    /** Every line printed since the last clear. */
    public static synchronized List<String> lines() {
        return new ArrayList<>(LINES);
    }

    public static synchronized void clear() {
        LINES.clear();
    }
}
