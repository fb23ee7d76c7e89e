// Stand-in for Minecraft's EntityDataSerializers (host, not served here): the kinds of synced
// entity values the mod uses.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
