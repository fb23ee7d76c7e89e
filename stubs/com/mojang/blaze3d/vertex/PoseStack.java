// Stand-in for Minecraft's PoseStack (host, not served here): a stack of poses, each the scale and
// the rotation that drawing is done with. Nothing is drawn, so a pose keeps the two apart instead
// of in one matrix (exact for the uniform scales and single turns a renderer applies).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.math.Quaternion;

public final class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(1.0F, 1.0F, 1.0F, Quaternion.IDENTITY));
    }

    /** pushPose: a copy of the current pose, to be undone by popPose */
    public void m_85836_() {
        poses.push(poses.peek());
    }

    /** popPose */
    public void m_85849_() {
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        poses.pop();
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.scaleX() * x, pose.scaleY() * y, pose.scaleZ() * z, pose.rotation()));
    }

    /** mulPose: turns the current pose */
    public void m_252781_(Quaternion rotation) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.scaleX(), pose.scaleY(), pose.scaleZ(), pose.rotation().mul(rotation)));
    }

    /** The current pose. */
    public Pose last() {
        return poses.peek();
    }

    public record Pose(float scaleX, float scaleY, float scaleZ, Quaternion rotation) {
    }
}
