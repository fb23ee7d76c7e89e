/*
 * Declares the mod's entity types through one DeferredRegister: six with their own entity classes
 * and forty built by the imported helper, all backed by ImportedHorrorEntity. The static fields
 * queue their suppliers when the class loads, register(bus) then attaches the register to the
 * event bus so Forge builds the types, and registerAttributes supplies one attribute map per type.
 * The suppliers are lazy, so no EntityType exists until the registry event fires, and get() on any
 * field only resolves after that.
 */
package com.brivavel.spectrums.registries;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.entities.EchoChildEntity;
import com.brivavel.spectrums.entities.Entity1Entity;
import com.brivavel.spectrums.entities.ImportedHorrorEntity;
import com.brivavel.spectrums.entities.NullfaceEntity;
import com.brivavel.spectrums.entities.Spectrum1Entity;
import com.brivavel.spectrums.entities.StaticHuskEntity;
import com.brivavel.spectrums.entities.TheWatcherEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    /**
     * Must stay declared above every field that calls ENTITIES.register or imported, because
     * static initializers run top to bottom and a lower position would leave it null when those
     * calls run. Every id below is registered under the "spectrums" namespace.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "spectrums");

    /**
     * Forge calls this supplier during registration, not here; the chain takes the entity
     * constructor and MONSTER category, a width and height of 0.8 by 2.9 via m_20699_, and the
     * string form of Spectrums.id for m_20712_. SPECTRUM_2 below reuses the same 0.8 by 2.9 pair.
     */
    public static final RegistryObject<EntityType<Spectrum1Entity>> SPECTRUM_1 = ENTITIES.register(
            "spectrum_1",
            () -> EntityType.Builder.m_20704_(Spectrum1Entity::new, MobCategory.MONSTER)
                    .m_20699_(0.8F, 2.9F)
                    .m_20702_(96)
                    .m_20717_(2)
                    .m_20712_(Spectrums.id("spectrum_1").toString())
    );

    /**
     * Same chain shape as SPECTRUM_1, with a 0.7 by 2.4 size and m_20717_ given 4 rather than 2.
     */
    public static final RegistryObject<EntityType<TheWatcherEntity>> THE_WATCHER = ENTITIES.register(
            "the_watcher",
            () -> EntityType.Builder.m_20704_(TheWatcherEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7F, 2.4F)
                    .m_20702_(96)
                    .m_20717_(4)
                    .m_20712_(Spectrums.id("the_watcher").toString())
    );

    /**
     * Has the smallest m_20702_ value of the six hand-built types, 64, and shares an m_20717_ of 4
     * with THE_WATCHER.
     */
    public static final RegistryObject<EntityType<EchoChildEntity>> ECHO_CHILD = ENTITIES.register(
            "echo_child",
            () -> EntityType.Builder.m_20704_(EchoChildEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.55F, 1.35F)
                    .m_20702_(64)
                    .m_20717_(4)
                    .m_20712_(Spectrums.id("echo_child").toString())
    );

    /**
     * The 0.325 by 0.975 size is copied by ENTITY1_CHASE, which goes through imported and so gets
     * ImportedHorrorEntity, 96 and 3 instead of Entity1Entity, 128 and 2.
     */
    public static final RegistryObject<EntityType<Entity1Entity>> ENTITY1 = ENTITIES.register(
            "entity1",
            () -> EntityType.Builder.m_20704_(Entity1Entity::new, MobCategory.MONSTER)
                    .m_20699_(0.325F, 0.975F)
                    .m_20702_(128)
                    .m_20717_(2)
                    .m_20712_(Spectrums.id("entity1").toString())
    );

    /**
     * Uses 80 for m_20702_, a value no other type in this class uses.
     */
    public static final RegistryObject<EntityType<StaticHuskEntity>> STATIC_HUSK = ENTITIES.register(
            "static_husk",
            () -> EntityType.Builder.m_20704_(StaticHuskEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.85F, 2.2F)
                    .m_20702_(80)
                    .m_20717_(2)
                    .m_20712_(Spectrums.id("static_husk").toString())
    );

    /**
     * Matches ENTITY1 in m_20702_ of 128 and m_20717_ of 2, differing only in class and size.
     */
    public static final RegistryObject<EntityType<NullfaceEntity>> NULLFACE = ENTITIES.register(
            "nullface",
            () -> EntityType.Builder.m_20704_(NullfaceEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7F, 2.6F)
                    .m_20702_(128)
                    .m_20717_(2)
                    .m_20712_(Spectrums.id("nullface").toString())
    );

    /**
     * Each line below calls imported once during static initialization, so forty types are queued
     * in declaration order; the name becomes the registry id and the size pair is the only
     * per-type setting.
     */
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> BLOODCLAW = imported("bloodclaw", 0.9F, 2.2F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> FACEBENT_SPIDER = imported("facebent_spider", 1.3F, 1.0F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SKINWALKER = imported("skinwalker", 0.7F, 2.1F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SMILER = imported("smiler", 0.75F, 1.8F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SPECTER = imported("specter", 0.7F, 2.0F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> UMBRITH = imported("umbrith", 0.75F, 2.1F);
    /**
     * GHAST_WATCHER, GHAST_ECHO_2 and GHAST_ECHO_3 share a square 2.0 by 2.0 size, the largest
     * width in this class.
     */
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> GHAST_WATCHER = imported("ghast_watcher", 2.0F, 2.0F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> MAN_FROM_WINDOW = imported("man_from_window", 0.8F, 2.4F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> FLESH_SUFFER = imported("flesh_suffer", 1.0F, 2.2F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SKIN_MEMORY = imported("skin_memory", 0.65F, 1.95F);
    /**
     * The field is SMILING_CREEPER but the registry id is "smiling_creeper_memory"; anything that
     * looks the type up by id, including the Spectrums.id string given to m_20712_, uses the id
     * string.
     */
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SMILING_CREEPER = imported("smiling_creeper_memory", 0.75F, 1.8F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> CAVE_WATCHER = imported("cave_watcher", 0.8F, 2.4F);
    /**
     * Each _CHASE entry copies the size of its base entry: ENTITY1_CHASE matches ENTITY1,
     * BLOODCLAW_CHASE matches BLOODCLAW, FACEBENT_CHASE matches FACEBENT_SPIDER, SKINWALKER_CHASE
     * matches SKINWALKER and SMILER_CHASE matches SMILER.
     */
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> ENTITY1_CHASE = imported("entity1_chase", 0.325F, 0.975F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> BLOODCLAW_CHASE = imported("bloodclaw_chase", 0.9F, 2.2F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> FACEBENT_CHASE = imported("facebent_chase", 1.3F, 1.0F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SKINWALKER_CHASE = imported("skinwalker_chase", 0.7F, 2.1F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SMILER_CHASE = imported("smiler_chase", 0.75F, 1.8F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SKIN_MEMORY_2 = imported("skin_memory_2", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SKIN_MEMORY_3 = imported("skin_memory_3", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SKIN_MEMORY_4 = imported("skin_memory_4", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SKIN_MEMORY_5 = imported("skin_memory_5", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> GHAST_ECHO_2 = imported("ghast_echo_2", 2.0F, 2.0F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> GHAST_ECHO_3 = imported("ghast_echo_3", 2.0F, 2.0F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> FORGOTTEN_PLAYER = imported("forgotten_player", 0.65F, 1.95F);
    /**
     * The EXTERNAL_ entries use 0.65 by 1.95, the same pair as SKIN_MEMORY and FORGOTTEN_PLAYER;
     * only EXTERNAL_D13_GLITCH and EXTERNAL_ERROR_666 below differ.
     */
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_GLITCH = imported("external_glitch", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_ERRORMAN = imported("external_errorman", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_GHOST = imported("external_ghost", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_JAK = imported("external_jak", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_GLITCH_STALKER = imported("external_glitch_stalker", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_GLITCH_CHASE = imported("external_glitch_chase", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_ERRORMAN_CHASE = imported("external_errorman_chase", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_GHOST_WINDOW = imported("external_ghost_window", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_GHOST_ECHO = imported("external_ghost_echo", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_JAK_STALKER = imported("external_jak_stalker", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_JAK_CHASE = imported("external_jak_chase", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_D13_GLITCH = imported("external_d13_glitch", 0.9F, 1.3F);
    /**
     * 0.3 by 0.4 is the smallest width and the smallest height registered in this class.
     */
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> EXTERNAL_ERROR_666 = imported("external_error_666", 0.3F, 0.4F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> ARCHIVE_303 = imported("archive_303", 0.65F, 1.95F);
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> ARCHIVE_LICK = imported("archive_lick", 0.65F, 1.95F);
    /**
     * The id is "spectrum2" with no underscore, unlike the field name and "spectrum_1", and the
     * type is built as ImportedHorrorEntity with SPECTRUM_1's 0.8 by 2.9 size.
     */
    public static final RegistryObject<EntityType<ImportedHorrorEntity>> SPECTRUM_2 = imported("spectrum2", 0.8F, 2.9F);

    private ModEntities() {
    }

    /**
     * Needs the mod event bus before registration events fire; loading this class to reach the
     * method has already run every static register call above, so all forty-six entries are queued
     * by then.
     */
    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }

    /**
     * Puts one attribute map for each of the forty-six types registered above: the six hand-built
     * types use their own createAttributes, and the forty imported types use
     * ImportedHorrorEntity.createAttributes. Each call builds a fresh builder and finishes it with
     * m_22265_. get() resolves here because this event fires after the entity registry is filled,
     * and any type added above needs a matching put here.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(SPECTRUM_1.get(), Spectrum1Entity.createAttributes().m_22265_());
        event.put(THE_WATCHER.get(), TheWatcherEntity.createAttributes().m_22265_());
        event.put(ECHO_CHILD.get(), EchoChildEntity.createAttributes().m_22265_());
        event.put(ENTITY1.get(), Entity1Entity.createAttributes().m_22265_());
        event.put(STATIC_HUSK.get(), StaticHuskEntity.createAttributes().m_22265_());
        event.put(NULLFACE.get(), NullfaceEntity.createAttributes().m_22265_());
        // From here on each imported type gets its own map, built by a separate call to the same
        // ImportedHorrorEntity.createAttributes factory.
        event.put(BLOODCLAW.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(FACEBENT_SPIDER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SKINWALKER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SMILER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SPECTER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(UMBRITH.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(GHAST_WATCHER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(MAN_FROM_WINDOW.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(FLESH_SUFFER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SKIN_MEMORY.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SMILING_CREEPER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(CAVE_WATCHER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(ENTITY1_CHASE.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(BLOODCLAW_CHASE.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(FACEBENT_CHASE.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SKINWALKER_CHASE.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SMILER_CHASE.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SKIN_MEMORY_2.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SKIN_MEMORY_3.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SKIN_MEMORY_4.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SKIN_MEMORY_5.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(GHAST_ECHO_2.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(GHAST_ECHO_3.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(FORGOTTEN_PLAYER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_GLITCH.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_ERRORMAN.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_GHOST.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_JAK.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_GLITCH_STALKER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_GLITCH_CHASE.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_ERRORMAN_CHASE.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_GHOST_WINDOW.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_GHOST_ECHO.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_JAK_STALKER.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_JAK_CHASE.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_D13_GLITCH.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(EXTERNAL_ERROR_666.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(ARCHIVE_303.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(ARCHIVE_LICK.get(), ImportedHorrorEntity.createAttributes().m_22265_());
        event.put(SPECTRUM_2.get(), ImportedHorrorEntity.createAttributes().m_22265_());
    }

    /**
     * Registers one ImportedHorrorEntity type under name, using width and height for m_20699_ and
     * the fixed values 96 for m_20702_ and 3 for m_20717_; the same name feeds both the registry
     * id and the Spectrums.id string for m_20712_. name, width and height are captured by the
     * lambda, which runs later during registration, so imported("umbrith", 0.75F, 2.1F) queues a
     * supplier that builds a MONSTER type sized 0.75 by 2.1 only when Forge calls it.
     */
    private static RegistryObject<EntityType<ImportedHorrorEntity>> imported(String name, float width, float height) {
        return ENTITIES.register(
                name,
                () -> EntityType.Builder.m_20704_(ImportedHorrorEntity::new, MobCategory.MONSTER)
                        .m_20699_(width, height)
                        .m_20702_(96)
                        .m_20717_(3)
                        .m_20712_(Spectrums.id(name).toString())
        );
    }
}
