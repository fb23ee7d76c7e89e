// Stand-in for Minecraft's LookControl (host, not served here): turns the mob's head (here its
// whole rotation) toward a wanted point, at most the given degrees per tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Vec3 wanted;
    private float yMaxRotSpeed;
    private float xMaxRotAngle;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** setLookAt(entity, yaw speed, pitch speed): at the entity's eyes */
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        Vec3 eyes = entity.m_146892_();
        setLookAt(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_, yMaxRotSpeed, xMaxRotAngle);
    }

    public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.wanted = new Vec3(x, y, z);
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
    }

    public void tick() {
        if (wanted == null) {
            return;
        }
        Vec3 eyes = mob.m_146892_();
        double dx = wanted.f_82479_ - eyes.f_82479_;
        double dy = wanted.f_82480_ - eyes.f_82480_;
        double dz = wanted.f_82481_ - eyes.f_82481_;
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.setYRot(rotateTowards(mob.m_146908_(), yaw, yMaxRotSpeed));
        mob.setXRot(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
        wanted = null;
    }

    private static float rotateTowards(float from, float to, float maxDelta) {
        float delta = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxDelta, Math.min(maxDelta, delta));
    }
}
