// Stand-in for GeckoLib's AnimatableInstanceCache (library, not served here): holds one
// animatable's controllers. The cache is made while the animatable itself is still being built
// (a field initialiser), so the controllers are registered the first time they are asked for.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private AnimatableManager manager;

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    /** The animatable's controllers, registered on the first call. */
    public AnimatableManager getManager() {
        if (manager == null) {
            manager = new AnimatableManager(animatable);
        }
        return manager;
    }
}
