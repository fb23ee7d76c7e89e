// Stand-in for Minecraft's EntityAnchorArgument (host, not served here): which point of an
// entity looks at something.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET, EYES
    }
}
