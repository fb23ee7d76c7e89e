// Stand-in for Minecraft's SignBlockEntity (host, not served here): the front text of a sign.
package net.minecraft.world.level.block.entity;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();

    public SignBlockEntity() {
    }

    public SignText getFrontText() {
        return frontText;
    }

    /** Sets the front or the back text; this stand-in keeps the front only. */
    public boolean setText(SignText text, boolean front) {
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
