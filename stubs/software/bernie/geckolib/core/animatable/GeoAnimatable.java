// Stand-in for GeckoLib's GeoAnimatable (library, not served here): anything GeckoLib animates. It
// names its animation controllers and keeps them in its instance cache.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoAnimatable {
    /** Adds this animatable's controllers; runs once, the first time they are needed. */
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    /** The cache that holds this animatable's controllers. */
    AnimatableInstanceCache getAnimatableInstanceCache();
}
