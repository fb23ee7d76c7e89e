// Stand-in for GeckoLib's GeckoLib (library, not served here): the library's start. A mod calls
// initialize() once from its constructor; a GeckoLib renderer refuses to be built before that.
package software.bernie.geckolib;

public final class GeckoLib {
    private static boolean initialized;

    private GeckoLib() {
    }

    /** Readies GeckoLib for the mod that calls it. */
    public static void initialize() {
        initialized = true;
    }

    /** Throws unless initialize() has run. */
    public static void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("GeckoLib.initialize() was not called before a GeckoLib renderer was built");
        }
    }
}
