package de.ixlevia.spiffyhud.compat.xaerominimap;

import net.minecraft.class_327;
import net.minecraft.class_332;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3x2fStack;

/**
 * Draws a Xaero's Minimap waypoint as a small flat frame: a 1px outline, a solid field in the
 * waypoint's own color, a shade along the bottom and right, a highlight pixel in the top-left
 * corner, and the waypoint's symbol centered in dark or light ink depending on the field color.
 */
public final class XaeroWaypointBox {

    /**
     * draw() uses literal rows 1, 2, 9, 10 and 11 that assume this height.
     */
    public static final int HEIGHT = 11;

    private static final int MIN_INNER_WIDTH = 7;

    /** Brightness factor (out of 255) of the shaded bottom and right edges (~70% brightness). */
    private static final int SHADE = 180;

    private static final int HIGHLIGHT = 0x99FFFFFF;

    private static final int MIN_TEXT_ALPHA = 4;

    private XaeroWaypointBox() {
    }

    public static int getWidth(@NotNull class_327 font, @NotNull String symbol) {
        // Inner width is the glyph plus a 1px margin on each side, at least MIN_INNER_WIDTH, plus
        // 2 for the outline. For example, a 5px glyph gives max(7, 7) + 2 = 9.
        return Math.max(MIN_INNER_WIDTH, getGlyphWidth(font, symbol) + 2) + 2;
    }

    /**
     * @param color The waypoint's own color as ARGB.
     * @param outlineColor The color of the 1px outline.
     * @param roundCorners Cuts the outline's four corner dots off.
     * @param opacity Multiplied into the alpha of the field, shade, highlight and symbol -
     *                {@code 1} draws them as is. The outline is drawn with its own color unchanged.
     */
    public static void draw(@NotNull class_332 graphics, @NotNull class_327 font, @NotNull String symbol, int color, int outlineColor, boolean roundCorners, float opacity) {
        int w = getWidth(font, symbol);
        if (roundCorners) {
            // Draw only the outline, leaving the four 1px corners untouched - the backdrop shows
            // through them.
            graphics.method_25294(1, 0, w - 1, 1, outlineColor);
            graphics.method_25294(1, 10, w - 1, 11, outlineColor);
            graphics.method_25294(0, 1, 1, 10, outlineColor);
            graphics.method_25294(w - 1, 1, w, 10, outlineColor);
        } else {
            graphics.method_25294(0, 0, w, HEIGHT, outlineColor);
        }
        // Order matters: the field fills the inside of the outline, then the shade overdraws its
        // right column (from row 2) and bottom row, and the highlight goes last at (1, 1).
        int shade = applyOpacity(multiplyRgb(color, SHADE), opacity);
        graphics.method_25294(1, 1, w - 1, 10, applyOpacity(color, opacity));
        graphics.method_25294(w - 2, 2, w - 1, 10, shade);
        graphics.method_25294(1, 9, w - 2, 10, shade);
        graphics.method_25294(1, 1, 2, 2, applyOpacity(HIGHLIGHT, opacity));
        int glyphWidth = getGlyphWidth(font, symbol);
        int symbolColor = applyOpacity(XaeroWaypoint.getSymbolColor(color), opacity);
        // The symbol is skipped when it has no width or when fading has pushed its alpha below
        // MIN_TEXT_ALPHA.
        if ((glyphWidth > 0) && ((symbolColor >>> 24) >= MIN_TEXT_ALPHA)) {
            Matrix3x2fStack poseStack = graphics.method_51448();
            // Push and pop keep the translation from leaking into later draws on the same stack.
            poseStack.pushMatrix();
            // Centers the glyph in the inner width. For example, w = 9 with a 5px glyph gives 1 +
            // round(2 / 2) = 2.
            poseStack.translate(1 + Math.round((w - 2 - glyphWidth) / 2f), 2f);
            graphics.method_51433(font, symbol, 0, 0, symbolColor, false);
            poseStack.popMatrix();
        }
    }

    /** The drawn width of the symbol text - vanilla font glyphs carry 1px of padding. */
    private static int getGlyphWidth(@NotNull class_327 font, @NotNull String symbol) {
        // An empty symbol is 0 wide, and max keeps a zero font width from becoming -1.
        return symbol.isEmpty() ? 0 : Math.max(0, font.method_1727(symbol) - 1);
    }

    private static int multiplyRgb(int argb, int factor) {
        // Scales each channel by factor / 255 and keeps alpha. For example, 200 * 180 / 255 = 141.
        int r = ((argb >> 16) & 0xFF) * factor / 255;
        int g = ((argb >> 8) & 0xFF) * factor / 255;
        int b = (argb & 0xFF) * factor / 255;
        return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    private static int applyOpacity(int argb, float opacity) {
        // Clamped to 0..255 so an opacity above 1 or below 0 can't spill into the RGB bits or go
        // negative.
        int alpha = Math.max(0, Math.min(255, Math.round((argb >>> 24) * opacity)));
        return (alpha << 24) | (argb & 0x00FFFFFF);
    }

}
