// Stand-in for Forge's NetworkEvent (host, not served here): the context a message handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        private boolean packetHandled;

        /** Runs the work on the receiving side's main thread; the host has one thread, so now. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

    }
}
