// Stand-in for GeckoLib's GeoEntityRenderer (library, not served here): draws an animated entity
// from the three resources its GeoModel names. Nothing is drawn; a render asks the model for its
// resources, runs the entity's animation controllers (the state tells whether the entity moved
// since its previous tick), draws into the render type getRenderType picks, checks the model and
// animation files on the class path (an animated bone the model lacks is an error unless the model
// says otherwise), and prints one line with the pose's scale and turn.
package software.bernie.geckolib.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostOutput;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.GeckoLib;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        GeckoLib.checkInitialized();
        this.model = model;
    }

    @Override
    public void m_7392_(T animatable, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        ResourceLocation modelResource = model.getModelResource(animatable);
        ResourceLocation texture = model.getTextureResource(animatable);
        ResourceLocation animationResource = model.getAnimationResource(animatable);

        AnimationState<T> state = new AnimationState<>(animatable, Minecraft.m_91087_().movedSinceLastTick(animatable));
        List<RawAnimation> playing = new ArrayList<>();
        for (AnimationController<?> controller : animatable.getAnimatableInstanceCache().getManager().getControllers()) {
            RawAnimation animation = controller.process(state);
            if (animation != null) {
                playing.add(animation);
            }
        }

        bufferSource.draw(getRenderType(animatable, texture, bufferSource, partialTick));
        Set<String> missing = checkResources(modelResource, texture, animationResource, playing);

        PoseStack.Pose pose = poseStack.last();
        List<String> animations = new ArrayList<>();
        playing.forEach(animation -> animations.add(animation.toString()));
        List<String> renderTypes = new ArrayList<>();
        bufferSource.drawn().forEach(renderType -> renderTypes.add(renderType.name()));
        String scale = pose.scaleX() == pose.scaleY() && pose.scaleY() == pose.scaleZ() ? number(pose.scaleX())
                : number(pose.scaleX()) + "," + number(pose.scaleY()) + "," + number(pose.scaleZ());
        HostOutput.print("render", "entity " + animatable.typeId()
                + " model=" + modelResource + " texture=" + texture + " animation=" + animationResource
                + " anim=" + (animations.isEmpty() ? "none" : String.join("+", animations))
                + " render=" + String.join("+", renderTypes)
                + " scale=" + scale + " turn=" + number(pose.rotation().turnDegrees())
                + " shadow=" + number(f_114477_)
                + (missing.isEmpty() ? "" : " missing=" + missing));
    }

    /** The render type the entity is drawn in; by default its texture, cut out. */
    public RenderType getRenderType(T animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.entityCutout(texture);
    }

    /**
     * What the class path lacks: a resource file, an animation the animation file does not hold,
     * or a bone that a playing animation moves and the model does not have.
     */
    private Set<String> checkResources(ResourceLocation modelResource, ResourceLocation texture, ResourceLocation animationResource, List<RawAnimation> playing) {
        Set<String> missing = new LinkedHashSet<>();
        if (GeoEntityRenderer.class.getResource(path(texture)) == null) {
            missing.add("texture file");
        }
        JsonObject modelFile = readJson(modelResource, "model file", missing);
        JsonObject animationFile = readJson(animationResource, "animation file", missing);
        if (animationFile == null) {
            return missing;
        }
        Set<String> bones = new HashSet<>();
        if (modelFile != null && modelFile.get("minecraft:geometry") instanceof JsonArray geometries) {
            for (JsonElement geometry : geometries) {
                if (geometry.isJsonObject() && geometry.getAsJsonObject().get("bones") instanceof JsonArray boneList) {
                    for (JsonElement bone : boneList) {
                        JsonElement name = bone.isJsonObject() ? bone.getAsJsonObject().get("name") : null;
                        if (name != null && name.isJsonPrimitive()) {
                            bones.add(name.getAsString());
                        }
                    }
                }
            }
        }
        JsonObject animations = animationFile.get("animations") instanceof JsonObject object ? object : new JsonObject();
        for (RawAnimation animation : playing) {
            for (String name : animation.animationNames()) {
                if (!(animations.get(name) instanceof JsonObject definition)) {
                    missing.add("animation " + name);
                    continue;
                }
                if (definition.get("bones") instanceof JsonObject animatedBones) {
                    for (String bone : animatedBones.keySet()) {
                        if (bones.contains(bone)) {
                            continue;
                        }
                        if (model.crashIfBoneMissing()) {
                            throw new IllegalStateException("Bone " + bone + " of animation " + name + " (" + animationResource
                                    + ") is missing from model " + modelResource);
                        }
                        missing.add("bone " + bone);
                    }
                }
            }
        }
        return missing;
    }

    /** The file's JSON object, or null (and a note) when it is absent or not a JSON object. */
    private static JsonObject readJson(ResourceLocation resource, String what, Set<String> missing) {
        InputStream stream = GeoEntityRenderer.class.getResourceAsStream(path(resource));
        if (stream == null) {
            missing.add(what);
            return null;
        }
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(reader);
            if (json.isJsonObject()) {
                return json.getAsJsonObject();
            }
        } catch (IOException | JsonParseException exception) {
            // Reported below as unreadable.
        }
        missing.add(what + " unreadable");
        return null;
    }

    private static String path(ResourceLocation resource) {
        return "/assets/" + resource.m_135827_() + "/" + resource.m_135815_();
    }

    private static String number(float value) {
        String text = String.format(Locale.ROOT, "%.3f", value);
        text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        return "-0".equals(text) ? "0" : text;
    }
}
