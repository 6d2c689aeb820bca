// Stand-in for fancymenu's PlaceholderParser: the host's placeholders are not part of this stand-in,
// so text comes back unchanged.
package de.ixlevia.fancymenu.customization.placeholder;

import org.jetbrains.annotations.NotNull;

public final class PlaceholderParser {

    private PlaceholderParser() {
    }

    /** Returns the text unchanged: no placeholders are known to the stand-in. */
    @NotNull
    public static String replacePlaceholders(@NotNull String text) {
        return text;
    }

}
