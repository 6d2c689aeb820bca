// Stand-in for Minecraft's Font (intermediary class_327): a plain monospace width of 6 px per character; no glyphs.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public class class_327 {

    /** width: 6 px per character (code point). */
    public int method_1727(@NotNull String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}
