// Stand-in for Forge's common setup event (host, not served here). Work handed to enqueueWork
// runs after every listener has seen the event, in the order it was queued.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        work.add(runnable);
        return CompletableFuture.completedFuture(null);
    }

    /** Runs the queued work; the loader calls this after posting the event. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
