// Stand-in for GeckoLib's PlayState (library, not served here): a controller's answer for a frame.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
