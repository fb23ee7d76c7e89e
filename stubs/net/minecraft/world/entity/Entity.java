// Stand-in for Minecraft's Entity (host, not served here): a position, rotation and motion in a
// level, a tick counter, a random source, a UUID and Forge's persistent data. No physics: each
// tick the entity moves by its delta movement, which then fades. SRG and plain names of one member
// are one member; the two tick counter fields always hold the same value.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    /** tickCount */
    public int f_19797_;
    public int tickCount;
    /** random */
    protected final RandomSource f_19796_ = RandomSource.create();
    private final UUID uuid = new UUID(f_19796_.nextLong(), f_19796_.nextLong());
    private final CompoundTag persistentData = new CompoundTag();
    /** entityData */
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private boolean sprinting;
    private boolean shiftKeyDown;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    /** defineSynchedData: a subclass defines its synced values here, while it is made. */
    protected void m_8097_() {
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public Level level() {
        return m_9236_();
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** The registry id of the type, as the host prints it. */
    public String typeId() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return key == null ? "unknown" : key.toString();
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public UUID getUUID() {
        return m_20148_();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    public double getX() {
        return m_20185_();
    }

    public double getY() {
        return m_20186_();
    }

    public double getZ() {
        return m_20189_();
    }

    /** getBlockX */
    public int m_146903_() {
        return (int) Math.floor(x);
    }

    /** getBlockY */
    public int m_146904_() {
        return (int) Math.floor(y);
    }

    /** getBlockZ */
    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public int getBlockX() {
        return m_146903_();
    }

    public int getBlockZ() {
        return m_146907_();
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos(m_146903_(), m_146904_(), m_146907_());
    }

    public BlockPos blockPosition() {
        return m_20183_();
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    public float getYRot() {
        return m_146908_();
    }

    public float getXRot() {
        return m_146909_();
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** moveTo: position and rotation at once */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    /** The eye height; the default sits at 85% of the type's height. */
    public float getEyeHeight() {
        return type.height() * 0.85F;
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    /** getLookAngle: the unit vector of the current rotation (yaw 0 faces south, +z). */
    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    /** getViewVector */
    public Vec3 m_20252_(float partialTick) {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** getDirection: the horizontal facing */
    public Direction m_6350_() {
        return Direction.fromYaw(yRot);
    }

    /** lookAt: turns so that the chosen anchor points at the target. */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    /** getBbHeight */
    public float m_20206_() {
        return type.height();
    }

    /** getBoundingBox: the type's size around the feet position */
    public AABB m_20191_() {
        double half = type.width() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        return m_20182_().m_82557_(other.m_20182_());
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** getRandomX: a point across the width, scaled */
    public double m_20208_(double scale) {
        return x + type.width() * (2.0D * f_19796_.m_188500_() - 1.0D) * scale;
    }

    /** getRandomY: a point up the height */
    public double m_20187_() {
        return y + type.height() * f_19796_.m_188500_();
    }

    /** getRandomZ */
    public double m_20262_(double scale) {
        return z + type.width() * (2.0D * f_19796_.m_188500_() - 1.0D) * scale;
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    /** isSprinting */
    public boolean m_20142_() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }

    /** discard: leaves the level */
    public void m_146870_() {
        if (!removed) {
            removed = true;
            level.removeEntity(this);
        }
    }

    /** tick: counts the tick and moves by the delta movement, which then fades. */
    public void m_8119_() {
        f_19797_++;
        tickCount = f_19797_;
        if (deltaMovement.m_82556_() > 1.0E-7D) {
            setPos(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
            m_20256_(deltaMovement.m_82490_(0.6D));
        }
    }

    /** handleEntityEvent: an event broadcast by the server; none by default. */
    public void m_7822_(byte id) {
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return level.damageSources();
    }

    /** hurt: a plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) {
        return removed;
    }

    /** Forge's changeDimension: leaves this level and joins the destination where the teleporter says. */
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        PortalInfo info = teleporter.getPortalInfo(this, destination, level -> null);
        if (info == null) {
            return null;
        }
        level.removeEntityQuietly(this);
        setLevel(destination);
        m_7678_(info.pos.f_82479_, info.pos.f_82480_, info.pos.f_82481_, info.yRot, info.xRot);
        m_20256_(info.speed);
        destination.addEntityQuietly(this);
        return this;
    }
}
