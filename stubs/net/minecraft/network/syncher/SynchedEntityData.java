// Stand-in for Minecraft's SynchedEntityData (host, not served here): the values of an entity that
// the server sends to the clients. The host's client draws the very entity objects the server
// holds, so a value set here is the value the client reads.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static int nextId;
    private final Map<Integer, Object> values = new HashMap<>();

    /** defineId: a new accessor for a value of the entity class. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<?> entityClass, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++);
    }

    /** define: the value's start, set while the entity is made. */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        m_135381_(accessor, value);
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        values.put(accessor.id(), value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        return (T) values.get(accessor.id());
    }
}
