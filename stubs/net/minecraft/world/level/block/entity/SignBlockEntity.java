// Stand-in for Minecraft's SignBlockEntity (host, not served here): the front text of a sign.
package net.minecraft.world.level.block.entity;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();

    public SignBlockEntity() {
    }

    /** getFrontText */
    public SignText m_277142_() {
        return frontText;
    }

    /** setText: sets the front or the back text; this stand-in keeps the front only. */
    public boolean m_276956_(SignText text, boolean front) {
        if (front) {
            frontText = text;
        }
        return front;
    }

    @Override
    public String describe() {
        return frontText.toString();
    }
}
