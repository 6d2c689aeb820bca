// Stand-in for fancymenu's DrawableColor: a colour parsed from a hex string, as an ARGB int.
package de.ixlevia.fancymenu.util.rendering;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DrawableColor {

    /** What unparsable input gives; its colour int is 0. */
    public static final DrawableColor EMPTY = new DrawableColor(0);

    private final int argb;

    private DrawableColor(int argb) {
        this.argb = argb;
    }

    /**
     * Parses "#RRGGBB" (opaque) or "#AARRGGBB"; the leading # is optional and surrounding whitespace is
     * ignored. Anything else gives {@link #EMPTY}.
     */
    @NotNull
    public static DrawableColor of(@Nullable String hex) {
        if (hex == null) return EMPTY;
        String s = hex.trim();
        if (s.startsWith("#")) s = s.substring(1);
        if (s.length() != 6 && s.length() != 8) return EMPTY;
        int value = 0;
        for (int i = 0; i < s.length(); i++) {
            int digit = Character.digit(s.charAt(i), 16);
            if (digit < 0) return EMPTY;
            value = (value << 4) | digit;
        }
        return new DrawableColor((s.length() == 6) ? (0xFF000000 | value) : value);
    }

    /** The colour as ARGB. */
    public int getColorInt() {
        return this.argb;
    }

}
