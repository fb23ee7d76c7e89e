/*
 * Cancels the join of any Mob that is not an AbstractHorrorEntity into a liminal level. Entities
 * that are not Mob instances, such as players, still join.
 */
package com.brivavel.spectrums.events;

import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.entities.AbstractHorrorEntity;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LiminalSpawnControl {
    private LiminalSpawnControl() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Joins on a level where m_5776_ is true, or on a non-liminal level, are left alone.
        if (event.getLevel().m_5776_() || !LiminalLevels.isLiminal(event.getLevel())) {
            return;
        }
        // Only the mod's own horrors may appear in liminal levels.
        if (event.getEntity() instanceof Mob && !(event.getEntity() instanceof AbstractHorrorEntity)) {
            event.setCanceled(true);
        }
    }
}
