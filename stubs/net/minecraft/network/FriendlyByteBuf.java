// Stand-in for Minecraft's FriendlyByteBuf (host, not served here): a byte buffer written at its
// end and read from its front. VarInts use 7 bits a byte; strings are a VarInt length and UTF-8.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    /**
     * Writes and reads use separate storage here, so written bytes are never read back, unlike
     * Minecraft's single buffer.
     */
    private ByteBuffer reading;

    public FriendlyByteBuf() {
    }

    /** A buffer to read the given bytes from. */
    public FriendlyByteBuf(byte[] bytes) {
        this.reading = ByteBuffer.wrap(bytes.clone());
    }

    public byte[] toBytes() {
        return written.toByteArray();
    }

    public void writeByte(int value) {
        written.write(value);
    }

    public byte readByte() {
        return reading.get();
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public void writeInt(int value) {
        written.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        return reading.getInt();
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte next;
        do {
            next = readByte();
            value |= (next & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new IllegalStateException("VarInt too big");
            }
        } while ((next & 0x80) != 0);
        return value;
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String text) {
        // No 32767-character limit is checked when writing or reading, unlike Minecraft, which
        // throws on longer strings.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        written.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = m_130242_();
        byte[] bytes = new byte[length];
        reading.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return Arrays.toString(toBytes());
    }
}
