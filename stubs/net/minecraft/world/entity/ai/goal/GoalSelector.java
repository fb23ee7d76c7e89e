// Stand-in for Minecraft's GoalSelector (host, not served here). Each tick: running goals that
// may not continue stop; then, by priority (lower first), a goal that can be used starts unless a
// running goal of equal or lower priority number holds one of its flags, and any running goal of a
// higher number holding its flags is stopped for it; then every running goal ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(entry -> entry.priority));
    }

    public void tick() {
        for (Entry entry : entries) {
            if (entry.running && !entry.goal.m_8045_()) {
                entry.running = false;
                entry.goal.m_8041_();
            }
        }
        for (Entry entry : entries) {
            if (entry.running || !isFree(entry) || !entry.goal.m_8036_()) {
                continue;
            }
            for (Entry other : entries) {
                if (other.running && !Collections.disjoint(other.goal.getFlags(), entry.goal.getFlags())) {
                    other.running = false;
                    other.goal.m_8041_();
                }
            }
            entry.running = true;
            entry.goal.m_8056_();
        }
        for (Entry entry : entries) {
            if (entry.running) {
                entry.goal.m_8037_();
            }
        }
    }

    private boolean isFree(Entry candidate) {
        for (Entry other : entries) {
            if (other.running && other.priority <= candidate.priority
                    && !Collections.disjoint(other.goal.getFlags(), candidate.goal.getFlags())) {
                return false;
            }
        }
        return true;
    }

    private static final class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
