// Stand-in for Minecraft's chat Component (host, not served here): plain text only.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public static Component literal(String text) {
        return m_237113_(text);
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
