package de.ixlevia.spiffyhud.compat.xaerominimap;

import org.jetbrains.annotations.NotNull;

/**
 * A Xaero's Minimap waypoint in the coordinate space of the minimap's current dimension (so
 * nether waypoints are pre-multiplied by the dimension division), with its symbol text and its
 * ARGB color.
 */
public record XaeroWaypoint(double x, double z, @NotNull String symbol, int color) {

    /** Dark icon ink, used on light waypoint backgrounds. */
    public static final int DARK_SYMBOL_COLOR = 0xFF1E1E1E;

    /** Light icon ink, used on dark waypoint backgrounds. */
    public static final int LIGHT_SYMBOL_COLOR = 0xFFFFFFFF;

    /** Perceived-brightness threshold (Rec. 601) above which waypoint artwork switches to dark ink. */
    private static final int DARK_SYMBOL_BRIGHTNESS_THRESHOLD = 150;

    /**
     * The ink color that keeps icons legible on the given waypoint background: dark ink on
     * light backgrounds, light ink on dark ones.
     *
     * @param backgroundRgb The waypoint background color, RGB with optional alpha in the high byte.
     * @return The icon ink color, {@link #DARK_SYMBOL_COLOR} or {@link #LIGHT_SYMBOL_COLOR}.
     */
    public static int getSymbolColor(int backgroundRgb) {
        // The shifts and masks drop the high byte, so ARGB and plain RGB inputs give the same
        // result.
        int r = (backgroundRgb >> 16) & 0xFF;
        int g = (backgroundRgb >> 8) & 0xFF;
        int b = backgroundRgb & 0xFF;
        // Integer Rec. 601 luma in 0..255. For example, pure red gives 255 * 299 / 1000 = 76,
        // which gets light ink, and white gives 255, which gets dark ink.
        int brightness = (r * 299 + g * 587 + b * 114) / 1000;
        return (brightness > DARK_SYMBOL_BRIGHTNESS_THRESHOLD) ? DARK_SYMBOL_COLOR : LIGHT_SYMBOL_COLOR;
    }

}
