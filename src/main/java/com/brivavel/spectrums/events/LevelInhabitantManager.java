/*
 * Keeps each liminal level stocked with its assigned horror, on the server only. When a player's
 * tick counter is a multiple of 4800 in a liminal level, a chance that grows with the level index
 * decides whether to try a spawn. A spawn happens only if fewer horrors than desired are alive
 * within 112 blocks. spawnAssignedInhabitant creates the level's primary inhabitant and places it
 * through HorrorSpawnPlacement.findDistant. It then forces a watching or stalking state and plays
 * the appear sound.
 */
package com.brivavel.spectrums.events;

import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.dimensions.LevelEntityAssignments;
import com.brivavel.spectrums.dimensions.LiminalLevelDefinition;
import com.brivavel.spectrums.dimensions.LiminalLevels;
import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.entities.HorrorBehaviorState;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LevelInhabitantManager {
    private LevelInhabitantManager() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the end phase on a server-side player continues, so this runs once per tick on the
        // server.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // f_19797_ must be an exact multiple of 4800, so each player is checked on their own
        // schedule.
        if (player.f_19797_ % 4800 != 0 || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Optional<LiminalLevelDefinition> definition = LiminalLevels.definition(level);
        if (definition.isEmpty()) {
            return;
        }
        // Pressure rises 0.0075 per index and is capped at 0.46. Index 20 gives 0.15, so the
        // chance is 0.27. Index 62 and up reaches the cap, so the chance is 0.58.
        float levelPressure = Math.min(0.46F, definition.get().index() * 0.0075F);
        float spawnChance = 0.12F + levelPressure;
        if (player.m_217043_().m_188501_() > spawnChance) {
            return;
        }
        int nearby = level.m_6443_(AbstractHorrorEntity.class, player.m_20191_().m_82400_(112.0D), entity -> entity.m_6084_()).size();
        // Levels with index 58 and up allow two living horrors near the player, and all others
        // allow one.
        int desired = definition.get().index() >= 58 ? 2 : 1;
        if (nearby >= desired) {
            return;
        }
        // The distance is 70 plus a random offset bounded by 48.
        spawnAssignedInhabitant(level, player, definition.get(), 70 + player.m_217043_().m_188503_(48));
    }

    /**
     * Returns true only when the entity is created, placed and added to the level. Any earlier
     * failure returns false and adds nothing.
     */
    public static boolean spawnAssignedInhabitant(ServerLevel level, ServerPlayer player, LiminalLevelDefinition definition, int distance) {
        RegistryObject<? extends EntityType<? extends AbstractHorrorEntity>> assignment = LevelEntityAssignments.primaryInhabitant(definition.index());
        AbstractHorrorEntity entity = assignment.get().m_20615_(level);
        if (entity == null) {
            return false;
        }
        // The search band runs from distance - 12 (never below 56) up to distance + 34. A distance
        // of 90 gives 78 to 124. If no spot is found, the created entity is never added.
        BlockPos pos = HorrorSpawnPlacement.findDistant(level, player, Math.max(56, distance - 12), distance + 34).orElse(null);
        if (pos == null) {
            return false;
        }
        // The entity is centred on the block with a random yaw and level pitch.
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
                player.m_217043_().m_188501_() * 360.0F, 0.0F);
        level.m_7967_(entity);
        // Levels with index 58 and up, or whose type contains maze, labyrinth or void, start the
        // horror stalking. All others start it watching.
        HorrorBehaviorState state = definition.index() >= 58 || definition.type().contains("maze") || definition.type().contains("labyrinth") || definition.type().contains("void")
                ? HorrorBehaviorState.STALKING
                : HorrorBehaviorState.WATCHING;
        // The duration is 20 ticks times seconds: 5200 ticks for deep levels and 3600 otherwise.
        entity.forceState(state, 20 * (definition.index() >= 58 ? 260 : 180));
        level.m_5594_(null, pos, ModSounds.APPEAR.get(), SoundSource.HOSTILE, 0.22F, 0.72F);
        return true;
    }
}
