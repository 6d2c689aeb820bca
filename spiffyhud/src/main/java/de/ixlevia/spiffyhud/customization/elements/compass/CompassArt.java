/*
 * Static drawing helpers for a compass HUD panel: tinted frame-texture layers, pointer and scaled
 * icons, centered text and bordered pill labels with optional text outline or shadow. drawLabel
 * and the size queries getLabelWidth and getLabelHeight share the same padding helpers, so a label
 * can be measured before it is drawn. Every scaled draw pushes the pose stack, translates to a
 * pixel-snapped origin, scales, draws and pops. Only the text helpers skip drawing when the text
 * is empty, the scale is not positive or the color is nearly transparent.
 */
package de.ixlevia.spiffyhud.customization.elements.compass;

import com.mojang.blaze3d.vertex.PoseStack;

import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapIconAtlas;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapTextures;
import de.ixlevia.spiffyhud.util.rendering.SpiffyRenderUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

import org.jetbrains.annotations.NotNull;

final class CompassArt {

    static final int LABEL_GAP = 2;
    /**
     * Height in unscaled pixels used for a line of text when centering it vertically and when
     * sizing a label.
     */
    static final int GLYPH_HEIGHT = 7;

    private static final int MIN_TEXT_ALPHA = 4;
    /**
     * Lowest label background alpha, multiplied by the opacity argument before it is compared with
     * the color's own alpha.
     */
    private static final int MIN_LABEL_BACKGROUND_ALPHA = 176;
    /**
     * The four edge neighbours and four diagonal neighbours; drawing the text at each of them
     * gives a one-pixel outline.
     */
    private static final int[][] OUTLINE_OFFSETS = {{-1, 0}, {0, -1}, {1, 0}, {0, 1}, {-1, -1}, {1, -1}, {1, 1}, {-1, 1}};

    private CompassArt() {
    }

    static void drawPanelBackground(@NotNull GuiGraphics graphics, @NotNull MinimapTextures.FrameTexture frame, int x, int y, int background) {
        // Layer 0 is drawn on its own, so anything drawn between this call and drawPanelFrame lies
        // above the background and under the frame.
        frame.blitLayer(graphics, 0, x, y, background);
    }

    static void drawPanelFrame(@NotNull GuiGraphics graphics, @NotNull MinimapTextures.FrameTexture frame, int x, int y, int frameColor, int outlineColor, int crossColor, int white) {
        // Layers 1 to 4 are blitted in this order, so each later layer covers the earlier ones
        // where they overlap.
        frame.blitLayer(graphics, 1, x, y, frameColor);
        frame.blitLayer(graphics, 2, x, y, white);
        frame.blitLayer(graphics, 3, x, y, outlineColor);
        frame.blitLayer(graphics, 4, x, y, crossColor);
    }

    static void drawPointers(@NotNull GuiGraphics graphics, @NotNull MinimapTextures.IconTexture icons, float scale, int top, int bottom, int color, int outlineColor, int transparent) {
        MinimapIconAtlas atlas = icons.atlas();
        int width = atlas.getIconWidth(MinimapIconAtlas.Icon.POINTER);
        int height = atlas.getIconHeight(MinimapIconAtlas.Icon.POINTER);
        // Centers the pointer on the scale argument: with scale 40 and an icon 7 wide, round(36.5)
        // gives x = 37.
        int x = Math.round(scale - (float)width / 2.0F);
        icons.blitIcon(graphics, MinimapIconAtlas.Icon.POINTER, x, top, color, outlineColor, transparent);
        // Subtracting the icon height makes the upward pointer end exactly at bottom.
        icons.blitIcon(graphics, MinimapIconAtlas.Icon.POINTER_UP, x, bottom - height, color, outlineColor, transparent);
    }

    static void drawIcon(@NotNull GuiGraphics graphics, @NotNull MinimapTextures.IconTexture icons, @NotNull MinimapIconAtlas.Icon icon, float centerX, float centerY, float scale, int color, int outlineColor, int transparent) {
        MinimapIconAtlas atlas = icons.atlas();
        PoseStack pose = graphics.pose();
        pose.pushPose();
        // The offset is half the scaled size, so the icon's center lands on centerX, centerY; for
        // example width 8, scale 2, centerX 50 gives 42.
        pose.translate(
                SpiffyRenderUtils.snapToPixel(centerX - (float)atlas.getIconWidth(icon) * scale / 2.0F),
                SpiffyRenderUtils.snapToPixel(centerY - (float)atlas.getIconHeight(icon) * scale / 2.0F),
                0.0F
        );
        pose.scale(scale, scale, 1.0F);
        icons.blitIcon(graphics, icon, 0, 0, color, outlineColor, transparent);
        pose.popPose();
    }

    static void drawCenteredText(@NotNull GuiGraphics graphics, @NotNull Font font, @NotNull String text, float centerX, float centerY, float scale, int color, boolean outline, boolean shadow) {
        // getGlyphWidth drops the trailing spacing pixel that Font.width includes, so the
        // centering uses the visible text.
        float x = centerX - (float) getGlyphWidth(font, text) * scale / 2.0F;
        float textY = centerY - (float) GLYPH_HEIGHT * scale / 2.0F;
        drawText(graphics, font, text, x, textY, scale, color, outline, shadow);
    }

    static void drawLabel(@NotNull GuiGraphics graphics, @NotNull Font font, @NotNull String text, float centerX, float top, float scale, int textColor, int backgroundColor, int outlineColor, boolean roundCorners, boolean textOutline, boolean textShadow, float opacity) {
        int leftPad = getLabelPaddingBefore(textOutline);
        int rightPad = getLabelPaddingAfter(textOutline, textShadow);
        int textWidth = getGlyphWidth(font, text);
        // One border pixel on each side plus padding; with no outline or shadow and text 20 wide
        // this is 1+1+20+1+1 = 24, and the height is 1+1+7+1+1 = 11.
        int pillWidth = 1 + leftPad + textWidth + rightPad + 1;
        int pillHeight = 1 + leftPad + GLYPH_HEIGHT + rightPad + 1;
        // Keeps the background RGB and raises its alpha to at least the scaled minimum; alpha 64
        // at opacity 0.5 becomes max(64, 88) = 88.
        int fillColor = (backgroundColor & 0x00FFFFFF) | (Math.max(backgroundColor >>> 24, Math.round(MIN_LABEL_BACKGROUND_ALPHA * opacity)) << 24);

        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(
                SpiffyRenderUtils.snapToPixel(centerX - (float)pillWidth * scale / 2.0F),
                SpiffyRenderUtils.snapToPixel(top),
                0.0F
        );
        pose.scale(scale, scale, 1.0F);
        // The rounded form leaves out the four corner pixels of the border, while the square form
        // draws the full top and bottom rows.
        if (roundCorners) {
            graphics.fill(1, 0, pillWidth - 1, 1, outlineColor);
            graphics.fill(1, pillHeight - 1, pillWidth - 1, pillHeight, outlineColor);
            graphics.fill(0, 1, 1, pillHeight - 1, outlineColor);
            graphics.fill(pillWidth - 1, 1, pillWidth, pillHeight - 1, outlineColor);
        } else {
            graphics.fill(0, 0, pillWidth, 1, outlineColor);
            graphics.fill(0, pillHeight - 1, pillWidth, pillHeight, outlineColor);
            graphics.fill(0, 1, 1, pillHeight - 1, outlineColor);
            graphics.fill(pillWidth - 1, 1, pillWidth, pillHeight - 1, outlineColor);
        }
        // The interior fill starts inside the one-pixel border on every side, so it never overlaps
        // the outline.
        graphics.fill(1, 1, pillWidth - 1, pillHeight - 1, fillColor);
        pose.popPose();

        // Recomputed after popPose from the same snapped origin, plus the border and left padding
        // scaled, so the text sits inside the pill drawn above.
        float textX = SpiffyRenderUtils.snapToPixel(centerX - (float)pillWidth * scale / 2.0F) + (float)(leftPad + 1) * scale;
        float textY = SpiffyRenderUtils.snapToPixel(top) + (float)(leftPad + 1) * scale;
        drawText(graphics, font, text, textX, textY, scale, textColor, textOutline, textShadow);
    }

    static float getLabelWidth(@NotNull Font font, @NotNull String text, float textAlign, boolean tooltipBackground, boolean textOutline) {
        int leftPad = getLabelPaddingBefore(tooltipBackground);
        int rightPad = getLabelPaddingAfter(tooltipBackground, textOutline);
        // Same width formula as drawLabel, multiplied by its float argument; it matches
        // drawLabel's padding when the booleans are passed as outline, then shadow.
        return (float)(1 + leftPad + getGlyphWidth(font, text) + rightPad + 1) * textAlign;
    }

    static float getLabelHeight(float labelScale, boolean shadow, boolean shadowOutline) {
        int leftPad = getLabelPaddingBefore(shadow);
        int rightPad = getLabelPaddingAfter(shadow, shadowOutline);
        return (float)(1 + leftPad + GLYPH_HEIGHT + rightPad + 1) * labelScale;
    }

    private static int getLabelPaddingBefore(boolean shadow) {
        return shadow ? 2 : 1;
    }

    private static int getLabelPaddingAfter(boolean shadow, boolean shadowOutline) {
        return (shadow || shadowOutline) ? 2 : 1;
    }

    static void drawLine(@NotNull GuiGraphics graphics, int x, int top, int bottom, int color, boolean shadow) {
        if (shadow) {
            graphics.fill(x + 1, top + 1, x + 2, bottom + 1, getShadowColor(color));
        }

        graphics.fill(x, top, x + 1, bottom, color);
    }

    private static void drawText(@NotNull GuiGraphics graphics, @NotNull Font font, @NotNull String text, float textAlign, float textHeight, float textWidth, int textShadow, boolean textOutline, boolean textOutline1) {
        // textWidth acts as the scale and textShadow as the color; anything with alpha below
        // MIN_TEXT_ALPHA is skipped.
        if (text.isEmpty() || textWidth <= 0.0F || (textShadow >>> 24) < MIN_TEXT_ALPHA) {
            return;
        }

        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(SpiffyRenderUtils.snapToPixel(textAlign), SpiffyRenderUtils.snapToPixel(textHeight), 0.0F);
        pose.scale(textWidth, textWidth, 1.0F);
        if (textOutline) {
            // The outline takes the text's alpha and black RGB.
            int outlineColor = textShadow & 0xFF000000;
            for (int[] offset : OUTLINE_OFFSETS) {
                graphics.drawString(font, text, offset[0], offset[1], outlineColor, false);
            }
        }
        // The vanilla shadow is used only when no outline was drawn.
        graphics.drawString(font, text, 0, 0, textShadow, textOutline1 && !textOutline);
        pose.popPose();
    }

    private static int getGlyphWidth(@NotNull Font font, @NotNull String text) {
        // Clamped at 0 so an empty string, whose width is 0, does not give -1.
        return Math.max(0, font.width(text) - 1);
    }

    static float snapRowTextScale(float rowTextScale) {
        return snapRowTextScale(rowTextScale, Minecraft.getInstance().getWindow().getGuiScale());
    }

    static float snapRowTextScale(float rowTextScale, double horizontalIntegerStep) {
        // Scales of 1 or more are floored to a whole number; smaller scales are snapped to pixel
        // steps of the given GUI scale.
        return rowTextScale >= 1.0F ? (float) Math.floor(rowTextScale) : SpiffyRenderUtils.snapScaleDownToPixels(rowTextScale, horizontalIntegerStep);
    }

    private static int getShadowColor(int color) {
        // Masking clears each channel's low two bits before the shift, so no bits spill into the
        // next channel; 0xFFFFFFFF becomes 0xFF3F3F3F.
        return (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
    }
}
