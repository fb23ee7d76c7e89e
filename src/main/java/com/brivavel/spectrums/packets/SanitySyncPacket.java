package com.brivavel.spectrums.packets;

import com.brivavel.spectrums.client.ClientDistortionState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the server's sanity value to the client, which keeps it in ClientDistortionState.
 */
public record SanitySyncPacket(int sanity) {
    public static void encode(SanitySyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.sanity);
    }

    public static SanitySyncPacket decode(FriendlyByteBuf buffer) {
        return new SanitySyncPacket(buffer.m_130242_());
    }

    public static void handle(SanitySyncPacket packet, Supplier<NetworkEvent.Context> context) {
        // Applied on the main thread, and only on the client.
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientDistortionState.setSanity(packet.sanity)));
        context.get().setPacketHandled(true);
    }
}
