// Stand-in for Minecraft's PathNavigation (host, not served here). No path finding: the mob
// walks straight toward its goal, each tick by the speed modifier times its movement speed,
// facing the way it walks, until it is within half a block.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 goal;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.goal = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    /** moveTo(entity, speed) */
    public boolean m_5624_(Entity entity, double speedModifier) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speedModifier);
    }

    /** stop */
    public void m_26573_() {
        goal = null;
    }

    public void tick() {
        if (goal == null) {
            return;
        }
        Vec3 toGoal = goal.m_82546_(mob.m_20182_());
        double distance = Math.sqrt(toGoal.m_82556_());
        if (distance < 0.5D) {
            goal = null;
            return;
        }
        double step = Math.min(distance, speedModifier * mob.getAttributeValue(Attributes.f_22279_));
        Vec3 next = mob.m_20182_().m_82520_(toGoal.f_82479_ / distance * step, toGoal.f_82480_ / distance * step,
                toGoal.f_82481_ / distance * step);
        float yaw = (float) Math.toDegrees(Math.atan2(toGoal.f_82481_, toGoal.f_82479_)) - 90.0F;
        mob.m_7678_(next.f_82479_, next.f_82480_, next.f_82481_, yaw, mob.m_146909_());
    }
}
