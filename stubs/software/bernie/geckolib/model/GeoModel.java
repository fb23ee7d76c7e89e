// Stand-in for GeckoLib's GeoModel (library, not served here): names the three resources an
// animatable is drawn from: its model (geo) file, its texture and its animation file.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** Whether an animated bone that the model lacks stops the render with an error. */
    public boolean crashIfBoneMissing() {
        return true;
    }
}
