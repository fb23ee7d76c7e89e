/*
 * Boots the console host and checks what loading leaves behind: the client mode lines and the
 * sanity value sent to the player, 46 entity types under the mod's namespace each with default
 * attributes, and 108 sound events in that namespace. It then sends one distortion packet and
 * checks that it reaches the client output as exactly one line.
 */
package com.brivavel.spectrums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivavel.spectrums.packets.ClientDistortionPacket;
import com.brivavel.spectrums.packets.SpectrumsNetwork;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostOutput;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void modLoadsRegistersItsEntriesAndGreetsThePlayer() {
        ConsoleHost.boot();
        assertTrue(HostOutput.lines().containsAll(List.of("[client] mode ui beta", "[client] mode fog beta",
                "[client] mode texture old", "[client] sanity 100")));

        List<ResourceLocation> types = ForgeRegistries.ENTITY_TYPES.getKeys().stream()
                .filter(id -> id.m_135827_().equals(Spectrums.MODID)).toList();
        assertEquals(46, types.size());
        // Every one of the mod's entity types must have a default attribute supplier; the failure
        // message names the type.
        types.forEach(id -> assertTrue(DefaultAttributes.hasSupplier(ForgeRegistries.ENTITY_TYPES.getValue(id)), id::toString));
        assertEquals(55 + 53, ForgeRegistries.SOUND_EVENTS.getKeys().stream().filter(id -> id.m_135827_().equals(Spectrums.MODID)).count());

        // Clearing the output first makes the packet's line the only one expected.
        HostOutput.clear();
        SpectrumsNetwork.sendToPlayer(ConsoleHost.player(), new ClientDistortionPacket(0.45F, 75, false, true));
        // The packet's arguments print in the order they were passed: 0.45, 75, false, true.
        assertEquals(List.of("[client] distortion 0.45 75 false true"), HostOutput.lines());
    }
}
