// Stand-in for Minecraft's CompoundTag (host, not served here): named values of a few kinds.
// Each SRG name and its plain name are one member. A missing key reads as 0, 0.0, false or "".
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each value as a plain Java object in insertion order; a getter returns a default when the
 * key is absent or holds another kind.
 */
public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private Number number(String key) {
        return values.get(key) instanceof Number value ? value : 0;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        putInt(key, value);
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    /** getInt */
    public int m_128451_(String key) {
        return getInt(key);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        putLong(key, value);
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    /** getLong */
    public long m_128454_(String key) {
        return getLong(key);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        putDouble(key, value);
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    /** getDouble */
    public double m_128459_(String key) {
        return getDouble(key);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /** putString */
    public void m_128359_(String key, String value) {
        putString(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    /** getString */
    public String m_128461_(String key) {
        return getString(key);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        // Only a stored Boolean reads true, unlike the game, where putInt 1 reads back as true.
        return values.get(key) instanceof Boolean value && value;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return values.keySet();
    }

    /** remove */
    public void m_128473_(String key) {
        values.remove(key);
    }

    /** Copies every value of another tag into this one. */
    public void merge(CompoundTag other) {
        values.putAll(other.values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
