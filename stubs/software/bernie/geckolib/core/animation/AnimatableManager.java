// Stand-in for GeckoLib's AnimatableManager (library, not served here): the named animation
// controllers of one animatable, in the order they were added.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    /** Asks the animatable for its controllers. */
    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    /** Every controller, in the order it was added. */
    public List<AnimationController<?>> getControllers() {
        return new ArrayList<>(controllers.values());
    }

    /** What registerControllers adds its controllers through. */
    public static final class ControllerRegistrar {
        private final Map<String, AnimationController<?>> controllers;

        private ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
            this.controllers = controllers;
        }

        /** Adds a controller; two controllers of one animatable may not share a name. */
        public void add(AnimationController<?> controller) {
            if (controllers.putIfAbsent(controller.getName(), controller) != null) {
                throw new IllegalStateException("Animation controller registered twice: " + controller.getName());
            }
        }
    }
}
