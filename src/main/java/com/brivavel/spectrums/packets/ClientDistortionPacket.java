/*
 * Serializes a distortion command made of a strength, a tick duration and two flags, and on the
 * receiving client passes the decoded record to ClientDistortionState.apply on the main thread.
 */
package com.brivavel.spectrums.packets;

import com.brivavel.spectrums.client.ClientDistortionState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientDistortionPacket(float strength, int durationTicks, boolean muteSound, boolean flashImage) {
    public static void encode(ClientDistortionPacket packet, FriendlyByteBuf buffer) {
        buffer.writeFloat(packet.strength);
        buffer.m_130130_(packet.durationTicks);
        buffer.writeBoolean(packet.muteSound);
        buffer.writeBoolean(packet.flashImage);
    }

    /**
     * Reads the fields in exactly the order encode writes them; reordering either side misaligns
     * every later field in the buffer.
     */
    public static ClientDistortionPacket decode(FriendlyByteBuf buffer) {
        return new ClientDistortionPacket(buffer.readFloat(), buffer.m_130242_(), buffer.readBoolean(), buffer.readBoolean());
    }

    public static void handle(ClientDistortionPacket packet, Supplier<NetworkEvent.Context> context) {
        // enqueueWork moves the call off the network thread, and the nested supplier only runs on
        // the client side, so a dedicated server never loads ClientDistortionState.
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientDistortionState.apply(packet)));
        context.get().setPacketHandled(true);
    }
}
