// Stand-in for GeckoLib's RawAnimation (library, not served here): the animations to play, one
// stage after another, by their names in the animation file. Each stage added here loops.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<String> stages = new ArrayList<>();

    private RawAnimation() {
    }

    /** An empty animation to add stages to. */
    public static RawAnimation begin() {
        return new RawAnimation();
    }

    /** Adds a stage that plays the named animation and keeps looping it. */
    public RawAnimation thenLoop(String animationName) {
        stages.add(animationName);
        return this;
    }

    /** The animation names of the stages, in order. */
    public List<String> animationNames() {
        return List.copyOf(stages);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RawAnimation animation && animation.stages.equals(stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }

    @Override
    public String toString() {
        return String.join(">", stages);
    }
}
