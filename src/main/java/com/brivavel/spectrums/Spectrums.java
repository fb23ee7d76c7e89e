/*
 * Entry point of the mod. Its constructor runs when the mod loads: it initializes GeckoLib,
 * attaches the entity, sound and archive-sound deferred registers to the mod event bus, adds the
 * setup and attribute listeners, and registers the instance on the global Forge bus. Network
 * registration and the asset path check wait for common setup, and the id helper builds resource
 * locations under the mod's namespace.
 */
package com.brivavel.spectrums;

import com.mojang.logging.LogUtils;
import com.brivavel.spectrums.audio.CreepypastaArchiveSounds;
import com.brivavel.spectrums.audio.ModSounds;
import com.brivavel.spectrums.geckolib.AssetPathValidator;
import com.brivavel.spectrums.packets.SpectrumsNetwork;
import com.brivavel.spectrums.registries.ModEntities;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

@Mod(Spectrums.MODID)
public final class Spectrums {
    public static final String MODID = "spectrums";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Spectrums() {
        GeckoLib.initialize();

        final IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.register(modBus);
        ModSounds.register(modBus);
        CreepypastaArchiveSounds.register(modBus);
        modBus.addListener(this::commonSetup);
        modBus.addListener(ModEntities::registerAttributes);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs both calls on the main thread after the parallel setup phase, not on
        // the worker that delivers this event.
        event.enqueueWork(() -> {
            SpectrumsNetwork.register();
            AssetPathValidator.validateClasspath();
        });
    }

    /**
     * For example, id("steps") yields spectrums:steps.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
