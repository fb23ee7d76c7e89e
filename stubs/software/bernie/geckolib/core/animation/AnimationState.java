// Stand-in for GeckoLib's AnimationState (library, not served here): what a controller's handler
// sees in one frame (whether the animatable is moving) and how it picks the animation to play.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final boolean moving;
    private AnimationController<T> controller;

    public AnimationState(T animatable, boolean moving) {
        this.animatable = animatable;
        this.moving = moving;
    }

    /** Whether the animatable moved since its previous tick. */
    public boolean isMoving() {
        return moving;
    }

    /** Asks the controller whose handler is running to play this animation. */
    public void setAnimation(RawAnimation animation) {
        if (controller == null) {
            throw new IllegalStateException("setAnimation called outside an animation controller");
        }
        controller.setAnimation(animation);
    }

    T getAnimatable() {
        return animatable;
    }

    AnimationState<T> forController(AnimationController<T> controller) {
        this.controller = controller;
        return this;
    }
}
