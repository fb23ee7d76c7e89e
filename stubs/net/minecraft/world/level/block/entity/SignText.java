// Stand-in for Minecraft's SignText (host, not served here): four lines, unchangeable; setting a
// line gives a new text.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;

public final class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[] {Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_("")});
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    /** setMessage */
    public SignText m_276913_(int line, Component message) {
        Component[] changed = messages.clone();
        changed[line] = message;
        return new SignText(changed);
    }

    /** The lines that hold text, joined by " | ". */
    @Override
    public String toString() {
        return Arrays.stream(messages).map(Component::getString).filter(text -> !text.isEmpty())
                .collect(Collectors.joining(" | "));
    }
}
