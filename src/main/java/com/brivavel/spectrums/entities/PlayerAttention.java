/*
 * Provides static gaze tests between a player and an entity. isLookingAt applies a range cutoff,
 * then an angle test against a point 55% up the entity's height, and then an m_142582_ check.
 * isBehind compares the player's view direction with the direction to the entity's position.
 */
package com.brivavel.spectrums.entities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class PlayerAttention {
    private PlayerAttention() {
    }

    public static boolean isLookingAt(Player player, Entity entity, double maxDistance, double dotThreshold) {
        // Compares against the squared limit, so a maxDistance of 16 becomes 256.
        if (player.m_20280_(entity) > maxDistance * maxDistance) {
            return false;
        }

        Vec3 eye = player.m_146892_();
        Vec3 target = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D);
        Vec3 toTarget = target.m_82546_(eye);
        // If the eye is essentially at the aim point, the method returns true, so a zero-length
        // vector is never normalized.
        if (toTarget.m_82556_() < 0.0001D) {
            return true;
        }

        // dotThreshold is the cosine of the widest allowed angle; for example, 0.9 allows about
        // 25.8 degrees. Because of short-circuiting, m_142582_ runs only when the angle test
        // passes.
        double dot = player.m_20252_(1.0F).m_82541_().m_82526_(toTarget.m_82541_());
        return dot >= dotThreshold && player.m_142582_(entity);
    }

    public static boolean isBehind(Player player, Entity entity) {
        Vec3 toEntity = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_();
        // Uses the entity's and player's positions with no distance limit. A dot below -0.15 means
        // the entity is more than about 98.6 degrees from the view direction.
        return player.m_20252_(1.0F).m_82541_().m_82526_(toEntity) < -0.15D;
    }
}
