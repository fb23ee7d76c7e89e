/*
 * Creates one Forge SimpleChannel, registers the three server-to-client packet types on it, and
 * sends packets to a single player. The static channel and packetId are shared by both methods:
 * register must run first, and until it has, sendToPlayer drops packets without any error. Each
 * message is registered with PLAY_TO_CLIENT only.
 */
package com.brivavel.spectrums.packets;

import com.brivavel.spectrums.Spectrums;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SpectrumsNetwork {
    private static final String PROTOCOL = "1";
    private static SimpleChannel channel;
    private static int packetId = 0;

    private SpectrumsNetwork() {
    }

    public static void register() {
        // A second call returns here, so no message is registered twice and packetId is not
        // advanced again.
        if (channel != null) {
            return;
        }
        // Both acceptance checks require the other side to report exactly "1", so a peer with any
        // other protocol string is refused.
        channel = NetworkRegistry.newSimpleChannel(
                Spectrums.id("main"),
                () -> PROTOCOL,
                protocol -> PROTOCOL.equals(protocol),
                protocol -> PROTOCOL.equals(protocol)
        );
        // IDs come from packetId++ in call order, giving 0, 1 and 2; both sides must register
        // these in the same order for the IDs to match.
        channel.registerMessage(
                packetId++,
                ClientDistortionPacket.class,
                ClientDistortionPacket::encode,
                ClientDistortionPacket::decode,
                ClientDistortionPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        channel.registerMessage(
                packetId++,
                SanitySyncPacket.class,
                SanitySyncPacket::encode,
                SanitySyncPacket::decode,
                SanitySyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        channel.registerMessage(
                packetId++,
                ClientModePacket.class,
                ClientModePacket::encode,
                ClientModePacket::decode,
                ClientModePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }

    public static void sendToPlayer(ServerPlayer player, Object packet) {
        if (channel != null && player.f_8906_ != null) {
            channel.send(PacketDistributor.PLAYER.with(() -> player), packet);
        }
    }
}
