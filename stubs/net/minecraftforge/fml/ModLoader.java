// Stand-in for Forge's mod loader (host, not served here), in the order Forge uses: read
// META-INF/mods.toml, construct the @Mod class of that id with its mod event bus,
// register the @Mod.EventBusSubscriber classes on their bus for the running side, then fire the
// registry events, EntityAttributeCreationEvent, FMLCommonSetupEvent (and its queued work) and the
// client's registration events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

    private ModLoader() {
    }

    /** Loads the mod found through META-INF/mods.toml; returns its mod event bus. */
    public static IEventBus load() {
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        }
        // Only the first modId line of the first mods.toml found is read, so exactly one mod
        // loads; Forge loads every mod it finds.
        String modId = readModId(toml);
        List<Class<?>> classes = scanClasses(toml);
        Class<?> modClass = classes.stream()
                .filter(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for mod id " + modId));

        IEventBus modBus = FMLJavaModLoadingContext.begin().getModEventBus();
        try {
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not construct mod " + modId, exception.getCause() != null ? exception.getCause() : exception);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The annotation's modid is ignored here, while Forge registers a subscriber only for
            // the mod it names.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(DistExecutor.SIDE)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }

        // Only these two registries get a RegisterEvent here, whereas Forge posts one for each
        // registry.
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterGuiOverlaysEvent(modId));
        return modBus;
    }

    private static String readModId(URL toml) {
        try (InputStream in = toml.openStream()) {
            Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) {
                throw new IllegalStateException("mods.toml names no modId");
            }
            return matcher.group(1);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** Every class in the class-path folder that holds mods.toml, loaded without initialising. */
    private static List<Class<?>> scanClasses(URL toml) {
        List<Class<?>> classes = new ArrayList<>();
        try {
            // The class-path root is taken as two folders above mods.toml, so this works only on
            // an unpacked folder, while Forge also scans mod jars.
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path file : (Iterable<Path>) walk.filter(path -> path.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException | ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
        return classes;
    }
}
