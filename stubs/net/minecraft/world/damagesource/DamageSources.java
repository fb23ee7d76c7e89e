// Stand-in for Minecraft's DamageSources (host, not served here): makes the damage sources of a
// level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }

    public DamageSource generic() {
        return new DamageSource("generic", null);
    }
}
