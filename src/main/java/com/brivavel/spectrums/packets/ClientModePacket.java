/*
 * Sends a pair of strings, a channel and a value, to the client, which passes them to
 * ClientDistortionState.setMode on its main thread.
 */
package com.brivavel.spectrums.packets;

import com.brivavel.spectrums.client.ClientDistortionState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientModePacket(String channel, String value) {
    public static void encode(ClientModePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.channel);
        buffer.m_130070_(packet.value);
    }

    public static ClientModePacket decode(FriendlyByteBuf buffer) {
        // Both strings are read back with m_130277_ in the order m_130070_ wrote them, channel
        // first, so swapping either line swaps the two arguments.
        return new ClientModePacket(buffer.m_130277_(), buffer.m_130277_());
    }

    public static void handle(ClientModePacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientDistortionState.setMode(packet.channel, packet.value)));
        context.get().setPacketHandled(true);
    }
}
