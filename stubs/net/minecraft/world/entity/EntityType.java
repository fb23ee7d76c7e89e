// Stand-in for Minecraft's EntityType (host, not served here): a factory with the builder's size,
// tracking range and update interval. The host's own spawnable types are declared here.
package net.minecraft.world.entity;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    /** PIG */
    public static final EntityType<Pig> f_20510_ = Builder.m_20704_(Pig::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F).m_20712_("pig");
    /** SHEEP */
    public static final EntityType<Sheep> f_20520_ = Builder.m_20704_(Sheep::new, MobCategory.CREATURE).m_20699_(0.9F, 1.3F).m_20712_("sheep");
    /** COW */
    public static final EntityType<Cow> f_20557_ = Builder.m_20704_(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).m_20712_("cow");
    /** PLAYER: players are made by the server, never by the factory. */
    public static final EntityType<Player> PLAYER = new Builder<Player>(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final int trackingRange;
    private final int updateInterval;

    private EntityType(Builder<T> builder) {
        this.factory = builder.factory;
        this.category = builder.category;
        this.width = builder.width;
        this.height = builder.height;
        this.trackingRange = builder.trackingRange;
        this.updateInterval = builder.updateInterval;
    }

    /** Hands the host's own types to the registry under their names. */
    public static void registerVanilla(BiConsumer<String, EntityType<?>> registry) {
        registry.accept("pig", f_20510_);
        registry.accept("sheep", f_20520_);
        registry.accept("cow", f_20557_);
        registry.accept("player", PLAYER);
    }

    /** create: a new entity of this type in the level, not yet added to it. */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public MobCategory category() {
        return category;
    }

    public int trackingRange() {
        return trackingRange;
    }

    public int updateInterval() {
        return updateInterval;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private int trackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized: width, then height */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** clientTrackingRange, in chunks */
        public Builder<T> m_20702_(int range) {
            this.trackingRange = range;
            return this;
        }

        /** updateInterval, in ticks */
        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        /** build; the name is the id the type is saved under */
        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(this);
        }
    }
}
