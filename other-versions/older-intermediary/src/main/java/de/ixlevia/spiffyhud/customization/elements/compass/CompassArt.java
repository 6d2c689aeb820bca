/*
 * Static drawing helpers for a compass: they draw a framed panel from layered frame-texture
 * passes, pointer and marker icons from the minimap icon atlas, and text, boxed labels and
 * one-pixel tick lines. Callers pass a center or top edge, and each helper turns it into a
 * top-left corner and rounds or pixel-snaps it. Where a scale applies, the pose is offset to that
 * corner and then scaled, so sizes grow from the corner. getLabelWidth and getLabelHeight repeat
 * drawLabel's box math, so a caller can lay labels out before drawing them.
 */
package de.ixlevia.spiffyhud.customization.elements.compass;

import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapIconAtlas;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapTextures;
import de.ixlevia.spiffyhud.util.rendering.SpiffyRenderUtils;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.jetbrains.annotations.NotNull;

final class CompassArt {

    static final int LABEL_GAP = 2;
    /**
     * Fixed text height in unscaled pixels, used both for vertical centering and for the label box
     * height.
     */
    static final int GLYPH_HEIGHT = 7;

    /**
     * Text whose alpha byte is below this value is not drawn at all.
     */
    private static final int MIN_TEXT_ALPHA = 4;
    /**
     * Lowest background alpha a label gets when backgroundAlphaFactor is 1; the factor scales this
     * floor.
     */
    private static final int MIN_LABEL_BACKGROUND_ALPHA = 176;
    /**
     * The eight neighbouring pixels, edges first and then diagonals, where bold text is stamped to
     * form a one-pixel outline.
     */
    private static final int[][] OUTLINE_OFFSETS = new int[][] {
            {-1, 0},
            {0, -1},
            {1, 0},
            {0, 1},
            {-1, -1},
            {1, -1},
            {1, 1},
            {-1, 1}
    };

    private CompassArt() {
    }

    static void drawPanelBackground(@NotNull class_332 graphics, @NotNull MinimapTextures.FrameTexture frameTexture, int x, int y, int backgroundColor) {
        // Layer 0 is kept apart from layers 1 to 4, so anything drawn between the two calls lands
        // above the background and below the frame.
        frameTexture.blitLayer(graphics, 0, x, y, backgroundColor);
    }

    static void drawPanelFrame(@NotNull class_332 graphics, @NotNull MinimapTextures.FrameTexture frameTexture, int x, int y, int outerColor, int shadeColor, int outlineColor, int baseColor) {
        // Layers are blitted in order 1, 2, 3, 4, each tinted with its own color, so later layers
        // cover earlier ones.
        frameTexture.blitLayer(graphics, 1, x, y, outerColor);
        frameTexture.blitLayer(graphics, 2, x, y, baseColor);
        frameTexture.blitLayer(graphics, 3, x, y, shadeColor);
        frameTexture.blitLayer(graphics, 4, x, y, outlineColor);
    }

    static void drawPointers(@NotNull class_332 graphics, @NotNull MinimapTextures.IconTexture iconTexture, float centerX, int topY, int bottomY, int color, int outlineColor, int ringColor) {
        MinimapIconAtlas atlas = iconTexture.atlas();
        int pointerWidth = atlas.getIconWidth(MinimapIconAtlas.Icon.POINTER);
        int pointerHeight = atlas.getIconHeight(MinimapIconAtlas.Icon.POINTER);
        // The width of POINTER is used to center both pointers: a width of 7 at centerX 50 gives
        // round(46.5) = 47.
        int x = Math.round(centerX - ((float) pointerWidth / 2.0F));
        iconTexture.blitIcon(graphics, MinimapIconAtlas.Icon.POINTER, x, topY, color, outlineColor, ringColor);
        // The upward pointer is moved up by its own height, so its bottom edge sits on bottomY.
        iconTexture.blitIcon(graphics, MinimapIconAtlas.Icon.POINTER_UP, x, bottomY - pointerHeight, color, outlineColor, ringColor);
    }

    static void drawIcon(@NotNull class_332 graphics, @NotNull MinimapTextures.IconTexture iconTexture, @NotNull MinimapIconAtlas.Icon icon, float centerX, float centerY, float scale, int color, int outlineColor, int ringColor) {
        MinimapIconAtlas atlas = iconTexture.atlas();
        class_4587 poseStack = graphics.method_51448();
        poseStack.method_22903();
        // The offset is half the scaled icon size, so centerX and centerY become the icon's middle
        // after scaling.
        poseStack.method_46416(
                SpiffyRenderUtils.snapToPixel(centerX - ((float) atlas.getIconWidth(icon) * scale / 2.0F)),
                SpiffyRenderUtils.snapToPixel(centerY - ((float) atlas.getIconHeight(icon) * scale / 2.0F)),
                0.0F
        );
        poseStack.method_22905(scale, scale, 1.0F);
        iconTexture.blitIcon(graphics, icon, 0, 0, color, outlineColor, ringColor);
        poseStack.method_22909();
    }

    static void drawCenteredText(@NotNull class_332 graphics, @NotNull class_327 font, @NotNull String text, float centerX, float centerY, float scale, int color, boolean bold, boolean shadow) {
        // Centering uses the glyph width (font width minus one) and the fixed height of 7, so a
        // 21-pixel string at scale 2 starts 20 pixels left of centerX.
        float drawX = centerX - ((float) getGlyphWidth(font, text) * scale / 2.0F);
        float drawY = centerY - ((float) GLYPH_HEIGHT * scale / 2.0F);
        drawText(graphics, font, text, drawX, drawY, scale, color, bold, shadow);
    }

    static void drawLabel(@NotNull class_332 graphics, @NotNull class_327 font, @NotNull String text, float centerX, float topY, float scale, int textColor, int backgroundColor, int borderColor, boolean roundedLabelBackground, boolean bold, boolean shadow, float backgroundAlphaFactor) {
        int extraBeforeText = getLabelPaddingBefore(bold);
        int extraAfterText = getLabelPaddingAfter(bold, shadow);
        // The two 1s are the border pixels. With neither bold nor shadow, the padding is 1 and 1,
        // so the width is glyph width + 4 and the height is 11; with bold, the height is 13.
        int labelWidth = 1 + extraBeforeText + getGlyphWidth(font, text) + extraAfterText + 1;
        int labelHeight = 1 + extraBeforeText + GLYPH_HEIGHT + extraAfterText + 1;
        // The alpha becomes the larger of the color's own alpha and round(176 × factor). For
        // example, a factor of 0.5 gives a floor of 88, so an alpha of 64 is raised to 88 while an
        // alpha of 200 is kept.
        int appliedBackgroundColor = (backgroundColor & 0x00FFFFFF) | (Math.max(backgroundColor >>> 24, Math.round((float) MIN_LABEL_BACKGROUND_ALPHA * backgroundAlphaFactor)) << 24);
        float drawX = centerX - ((float) labelWidth * scale / 2.0F);
        float drawY = topY;

        class_4587 poseStack = graphics.method_51448();
        poseStack.method_22903();
        poseStack.method_46416(
                SpiffyRenderUtils.snapToPixel(drawX),
                SpiffyRenderUtils.snapToPixel(drawY),
                0.0F
        );
        poseStack.method_22905(scale, scale, 1.0F);

        // The rounded style starts and ends the top and bottom borders one pixel in. Because the
        // fill also stays inside the border, the four corner pixels are left empty.
        if (roundedLabelBackground) {
            graphics.method_25294(1, 0, labelWidth - 1, 1, borderColor);
            graphics.method_25294(1, labelHeight - 1, labelWidth - 1, labelHeight, borderColor);
            graphics.method_25294(0, 1, 1, labelHeight - 1, borderColor);
            graphics.method_25294(labelWidth - 1, 1, labelWidth, labelHeight - 1, borderColor);
        } else {
            graphics.method_25294(0, 0, labelWidth, 1, borderColor);
            graphics.method_25294(0, labelHeight - 1, labelWidth, labelHeight, borderColor);
            graphics.method_25294(0, 1, 1, labelHeight - 1, borderColor);
            graphics.method_25294(labelWidth - 1, 1, labelWidth, labelHeight - 1, borderColor);
        }

        graphics.method_25294(1, 1, labelWidth - 1, labelHeight - 1, appliedBackgroundColor);
        // The pose is restored before the text is drawn, because drawText sets up its own offset
        // and scale. The text origin is the snapped box corner plus the border and leading
        // padding, scaled.
        poseStack.method_22909();

        drawText(graphics, font, text,
                SpiffyRenderUtils.snapToPixel(drawX) + ((1 + extraBeforeText) * scale),
                SpiffyRenderUtils.snapToPixel(drawY) + ((1 + extraBeforeText) * scale),
                scale, textColor, bold, shadow);
    }

    static float getLabelWidth(@NotNull class_327 font, @NotNull String text, float scale, boolean bold, boolean shadow) {
        return (float)(2 + getLabelPaddingBefore(bold) + getGlyphWidth(font, text) + getLabelPaddingAfter(bold, shadow)) * scale;
    }

    static float getLabelHeight(float scale, boolean bold, boolean shadow) {
        return (float)(2 + getLabelPaddingBefore(bold) + GLYPH_HEIGHT + getLabelPaddingAfter(bold, shadow)) * scale;
    }

    private static int getLabelPaddingBefore(boolean bold) {
        return bold ? 2 : 1;
    }

    private static int getLabelPaddingAfter(boolean bold, boolean shadow) {
        // Shadowed text also needs an extra pixel on the right and bottom, even when it is not
        // bold.
        return bold || shadow ? 2 : 1;
    }

    static void drawLine(@NotNull class_332 graphics, int x, int startY, int endY, int color, boolean bold) {
        // Drop shadow
        if (bold) {
            // For bold lines, a shadow column is drawn first, one pixel right and one pixel down,
            // so the main line covers most of it.
            graphics.method_25294(x + 1, startY + 1, x + 2, endY + 1, getShadowColor(color));
        }
        // Main line
        graphics.method_25294(x, startY, x + 1, endY, color);
    }

    private static void drawText(@NotNull class_332 graphics, @NotNull class_327 font, @NotNull String text, float x, float y, float scale, int color, boolean bold, boolean shadow) {
        // Nothing is drawn when the text is empty, when the scale is zero or negative, or when the
        // alpha byte is below 4.
        if (text.isEmpty() || (scale <= 0.0F) || ((color >>> 24) < MIN_TEXT_ALPHA)) return;
        class_4587 poseStack = graphics.method_51448();
        poseStack.method_22903();
        poseStack.method_46416(SpiffyRenderUtils.snapToPixel(x), SpiffyRenderUtils.snapToPixel(y), 0.0F);
        poseStack.method_22905(scale, scale, 1.0F);

        if (bold) {
            // The outline keeps only the text's alpha, so it is black at the same opacity.
            int outlineColor = color & 0xFF000000;
            for (int[] outlineOffset : OUTLINE_OFFSETS) {
                graphics.method_51433(font, text, outlineOffset[0], outlineOffset[1], outlineColor, false);
            }
        }

        // The built-in shadow is turned off for bold text, since the outline already surrounds it.
        graphics.method_51433(font, text, 0, 0, color, shadow && !bold);
        poseStack.method_22909();
    }

    private static int getGlyphWidth(@NotNull class_327 font, @NotNull String text) {
        // Returns one less than the font's width, never below zero, so empty text measures 0.
        return Math.max(0, font.method_1727(text) - 1);
    }

    static float snapRowTextScale(float requestedScale) {
        return snapRowTextScale(requestedScale, class_310.method_1551().method_22683().method_4495());
    }

    static float snapRowTextScale(float requestedScale, double guiScale) {
        // Scales of 1 and above are floored to whole numbers, so 1.7 becomes 1. Smaller scales are
        // snapped against the GUI scale of the client window.
        if (requestedScale >= 1.0F) {
            return (float) Math.floor(requestedScale);
        }
        return SpiffyRenderUtils.snapScaleDownToPixels(requestedScale, guiScale);
    }

    private static int getShadowColor(int color) {
        // Masking with 0xFCFCFC clears the low two bits of each channel, so the shift by 2 cannot
        // carry bits into the next channel. Each channel is quartered while alpha is kept, so
        // 0xFFFFFFFF becomes 0xFF3F3F3F.
        return (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
    }

}
