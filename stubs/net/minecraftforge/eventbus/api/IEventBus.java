// Stand-in for Forge's event bus interface (host, not served here).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Hands the event to every listener of its type; true when a listener cancelled it. */
    boolean post(Event event);
}
