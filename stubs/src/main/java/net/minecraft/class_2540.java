// Stand-in for Minecraft's FriendlyByteBuf (intermediary class_2540): wraps a Netty buffer; only the
// UTF-8 string read/write the mod calls (not a ByteBuf itself here).
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

public class class_2540 {

    /** The longest string, in chars, the game allows by default. */
    private static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf source;

    public class_2540(@NotNull ByteBuf source) {
        this.source = source;
    }

    /** writeUtf: the UTF-8 byte length as a VarInt, then the bytes. */
    public @NotNull class_2540 method_10814(@NotNull String text) {
        if (text.length() > MAX_STRING_LENGTH) {
            // The game throws Netty's EncoderException for an over-long string; this stub throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("String too long to write (" + text.length() + " > " + MAX_STRING_LENGTH + " chars)");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        this.source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public @NotNull String method_19772() {
        int length = readVarInt();
        if (length < 0 || length > MAX_STRING_LENGTH * 3) {
            // The game reports these bad reads with Netty's DecoderException, not
            // IllegalStateException as here.
            throw new IllegalStateException("Bad string byte length " + length);
        }
        if (length > this.source.readableBytes()) {
            throw new IllegalStateException("String of " + length + " bytes but only " + this.source.readableBytes() + " left");
        }
        String text = this.source.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (text.length() > MAX_STRING_LENGTH) {
            throw new IllegalStateException("String too long (" + text.length() + " > " + MAX_STRING_LENGTH + " chars)");
        }
        return text;
    }

    /** Seven bits per byte, low bits first; the high bit marks that more bytes follow. */
    private void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            this.source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.source.writeByte(value);
    }

    private int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = this.source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt longer than 5 bytes");
    }

}
