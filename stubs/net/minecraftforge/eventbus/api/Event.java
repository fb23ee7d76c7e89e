// Stand-in for Forge's event base class (host, not served here): any event may be cancelled by a
// handler; the code that posted it decides what a cancel means.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
