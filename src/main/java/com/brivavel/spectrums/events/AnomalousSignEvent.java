/*
 * Places a standing sign bearing a short message near a server player, either from the tick
 * handler (on a fixed interval, then a random gate) or when forceDieSigns is called. tryPlaceSign
 * searches up to twelve random spots around the player. At the first spot that passes its block
 * checks, it sets the sign block, writes the text through setSignText, and plays two sounds and a
 * particle burst.
 */
package com.brivavel.spectrums.events;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.audio.ModSounds;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AnomalousSignEvent {
    private static final List<String> TEXTS = List.of("LOOK UP", "RUN", "DON'T SLEEP", "HE SEES YOU", "TURN AROUND", "YOU LEFT THE DOOR OPEN");

    private AnomalousSignEvent() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of a ServerPlayer's tick continues, so each eligible tick is handled
        // once.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) return;
        // Continues only when the counter is a multiple of 10400, such as 0, 10400 or 20800.
        if (player.f_19797_ % 10400 != 0) return;
        if (player.m_217043_().m_188501_() > 0.22F) return;
        tryPlaceSign(player);
    }

    public static void forceDieSigns(ServerPlayer player, int count) {
        // Each call is independent and its result is ignored, so fewer than count signs may
        // appear; a count of zero or less places none.
        for (int i = 0; i < count; i++) tryPlaceSign(player, "§4DIE");
    }

    private static boolean tryPlaceSign(ServerPlayer player) {
        // The random index is drawn with bound TEXTS.size(), which is six here.
        return tryPlaceSign(player, TEXTS.get(player.m_217043_().m_188503_(TEXTS.size())));
    }

    private static boolean tryPlaceSign(ServerPlayer player, String line) {
        ServerLevel level = player.m_284548_();
        for (int attempt = 0; attempt < 12; attempt++) {
            // z is shifted two blocks in a randomly chosen direction; for example, dz = 1 with
            // behind = -1 gives a z offset of -1.
            int behind = player.m_217043_().m_188499_() ? -1 : 1;
            int dx = player.m_217043_().m_188503_(7) - 3;
            int dz = player.m_217043_().m_188503_(7) - 3;
            BlockPos pos = player.m_20183_().m_7918_(dx, 0, dz + behind * 2);
            // The spot and the block above must pass the state test and the block below must fail
            // it; otherwise the next attempt is tried.
            if (!level.m_8055_(pos).m_60795_()) continue;
            if (!level.m_8055_(pos.m_7494_()).m_60795_()) continue;
            if (level.m_8055_(pos.m_7495_()).m_60795_()) continue;
            int rotation = player.m_217043_().m_188503_(16);
            BlockState state = Blocks.f_50153_.m_49966_().m_61124_(StandingSignBlock.f_56987_, rotation);
            level.m_7731_(pos, state, 3);
            // The text can only be written after m_7731_, because setSignText reads the block
            // entity at pos.
            setSignText(level, pos, line);
            level.m_5594_(null, pos, ModSounds.CHAT_INTERACTION_ENTITY_TALKING_UNKNOWN.get(), SoundSource.AMBIENT, 0.25F, 0.8F);
            level.m_5594_(null, pos, SoundEvents.f_12635_, SoundSource.BLOCKS, 0.35F, 0.75F);
            level.m_8767_(ParticleTypes.f_123762_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.7D, pos.m_123343_() + 0.5D, 8, 0.2D, 0.25D, 0.2D, 0.0D);
            return true;
        }
        return false;
    }

    private static void setSignText(Level level, BlockPos pos, String line) {
        BlockEntity entity = level.m_7702_(pos);
        // With no block entity the sign stays blank.
        if (entity == null) return;
        try {
            // Sign text is written reflectively through getFrontText/setMessage/setText, looked up
            // by their runtime names m_277142_/m_276913_/m_276956_.
            Method getFrontText = entity.getClass().getMethod("m_277142_");
            Object text = getFrontText.invoke(entity);
            Method setMessage = text.getClass().getMethod("m_276913_", int.class, Component.class);
            Object updated = setMessage.invoke(text, 0, Component.m_237113_(line));
            updated = setMessage.invoke(updated, 1, Component.m_237113_(""));
            updated = setMessage.invoke(updated, 2, Component.m_237113_(""));
            updated = setMessage.invoke(updated, 3, Component.m_237113_(""));
            Method setText = entity.getClass().getMethod("m_276956_", text.getClass(), boolean.class);
            setText.invoke(entity, updated, true);
            entity.m_6596_();
            level.m_7260_(pos, level.m_8055_(pos), level.m_8055_(pos), 3);
        } catch (ReflectiveOperationException exception) {
            // On failure the sign stays placed without text and only a debug log is written.
            Spectrums.LOGGER.debug("Could not write anomalous sign text at {}", pos, exception);
        }
    }
}
