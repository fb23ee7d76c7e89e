// Stand-in for GeckoLib's AnimationController (library, not served here): one named channel of an
// animatable's animation. Each frame its handler looks at the animation state and either keeps
// playing (CONTINUE, with the animation it set, or the one already playing) or stops (STOP).
// Nothing is drawn, so the transition length is kept but no blending is computed.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    /** The ticks a change of animation blends over (kept; the stand-in draws no blend). */
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private RawAnimation requested;
    private RawAnimation playing;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    /** Runs the handler for one frame; returns the animation now playing, or null when stopped. */
    @SuppressWarnings("unchecked")
    public RawAnimation process(AnimationState<?> state) {
        if (state.getAnimatable() != animatable) {
            throw new IllegalArgumentException("Controller " + name + " was given another animatable's state");
        }
        requested = null;
        PlayState result = handler.handle(((AnimationState<T>) state).forController(this));
        if (result == PlayState.STOP) {
            playing = null;
        } else if (requested != null) {
            playing = requested;
        }
        return playing;
    }

    /** The animation the handler asked for this frame. */
    void setAnimation(RawAnimation animation) {
        requested = animation;
    }

    /** What a controller asks each frame: given the state, play on or stop. */
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
