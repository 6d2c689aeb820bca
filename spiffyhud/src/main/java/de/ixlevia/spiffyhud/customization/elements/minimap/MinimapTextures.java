/*
 * Caches GPU textures for minimap art. getFrame paints frame art for one combination of size,
 * shape, design, inset and paintFrame, stacks its layers vertically into one image and registers
 * it; getIcons does the same once per design for the icon atlas. The records' blit helpers then
 * pick a layer or icon by texture coordinates and skip fully transparent colors.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.jetbrains.annotations.NotNull;

public final class MinimapTextures {
    private static final int MAX_FRAME_TEXTURES = 16;
    /**
     * The map is access-ordered, so get counts as use. Once a put makes 17 entries, the least
     * recently used frame is dropped and its location is passed to method_4615. Icons in ICONS are
     * never evicted.
     */
    private static final Map<FrameKey, FrameTexture> FRAMES = new LinkedHashMap<>(16, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<FrameKey, FrameTexture> eldest) {
            if (size() <= MAX_FRAME_TEXTURES) return false;
            class_310.method_1551().method_1531().method_4615(eldest.getValue().location());
            return true;
        }
    };
    private static final Map<MinimapDesign, IconTexture> ICONS = new EnumMap<>(MinimapDesign.class);
    /**
     * The counter only grows, so every frame upload gets a new path, even when an evicted key is
     * painted again.
     */
    private static int nextFrameId = 0;

    private MinimapTextures() {}

    @NotNull
    public static FrameTexture getFrame(int width, int height, @NotNull MinimapShape shape, @NotNull MinimapDesign design, int inset, boolean paintFrame) {
        // Record equality covers all six parameters, so any value that differs paints a new frame.
        FrameKey key = new FrameKey(width, height, shape, design, inset, paintFrame);
        FrameTexture frame = FRAMES.get(key);
        if (frame == null) {
            MinimapFrameArt art = MinimapFrameArt.paint(width, height, shape, design, inset, paintFrame);
            int[] stacked = new int[art.width * art.height * MinimapFrameArt.LAYER_COUNT];
            // Layer L fills rows L * art.height up to (L + 1) * art.height - 1 of the stacked
            // image; with 64-row art, layer 2 starts at row 128.
            for (int layer = 0; layer < MinimapFrameArt.LAYER_COUNT; layer++) System.arraycopy(art.layers[layer], 0, stacked, layer * art.width * art.height, art.width * art.height);
            class_2960 location = upload("minimap/frame_" + nextFrameId++, stacked, art.width, art.height * MinimapFrameArt.LAYER_COUNT);
            frame = new FrameTexture(art, location);
            FRAMES.put(key, frame);
        }
        return frame;
    }

    @NotNull
    public static IconTexture getIcons(@NotNull MinimapDesign design) {
        IconTexture icons = ICONS.get(design);
        if (icons == null) {
            MinimapIconAtlas atlas = MinimapIconAtlas.paint(design);
            // The path uses the lower-cased design name, giving one fixed location per design.
            class_2960 location = upload("minimap/icons_" + design.name().toLowerCase(Locale.ROOT), atlas.getPixels(), MinimapIconAtlas.WIDTH, MinimapIconAtlas.HEIGHT);
            icons = new IconTexture(atlas, location);
            ICONS.put(design, icons);
        }
        return icons;
    }

    public static void blit(@NotNull class_332 graphics, @NotNull class_2960 location, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        graphics.method_25291(class_10799.field_56883, location, x, y, u, v, width, height, textureWidth, textureHeight, color);
    }

    @NotNull
    private static class_2960 upload(@NotNull String path, int @NotNull [] pixels, int width, int height) {
        // pixels must hold at least width × height values in row-major order.
        class_1011 image = new class_1011(width, height, false);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.method_61941(x, y, pixels[y * width + x]);
        }
        class_2960 location = class_2960.method_60655("spiffyhud", path);
        class_310.method_1551().method_1531().method_4616(location, new class_1043(() -> "SpiffyHUD " + path, image));
        return location;
    }

    private record FrameKey(int width, int height, @NotNull MinimapShape shape, @NotNull MinimapDesign design, int inset, boolean paintFrame) {}

    public record FrameTexture(@NotNull MinimapFrameArt art, @NotNull class_2960 location) {
        public void blitLayer(@NotNull class_332 graphics, int layer, int x, int y, int color) {
            // The unsigned shift isolates alpha, so a color such as 0x00FFFFFF draws nothing.
            if ((color >>> 24) == 0) return;
            // Declaring the full stacked height as the texture height lets v = layer * art.height
            // select exactly one layer.
            blit(graphics, location, x, y, 0, layer * art.height, art.width, art.height, art.width, art.height * MinimapFrameArt.LAYER_COUNT, color);
        }
    }

    public record IconTexture(@NotNull MinimapIconAtlas atlas, @NotNull class_2960 location) {
        public void blitLayer(@NotNull class_332 graphics, @NotNull MinimapIconAtlas.Icon icon, int layer, int x, int y, int color) {
            if ((color >>> 24) == 0) return;
            blit(graphics, location, x, y, MinimapIconAtlas.getU(layer), MinimapIconAtlas.getV(icon),
                    atlas.getIconWidth(icon), atlas.getIconHeight(icon), MinimapIconAtlas.WIDTH, MinimapIconAtlas.HEIGHT, color);
        }

        public void blitIcon(@NotNull class_332 graphics, @NotNull MinimapIconAtlas.Icon icon, int x, int y, int color, int outlineColor, int white) {
            // Draw order is fill, then shade, then the outline on top.
            blitLayer(graphics, icon, MinimapIconAtlas.LAYER_FILL, x, y, color);
            // The shade layer takes the separate white argument, not the fill color.
            blitLayer(graphics, icon, MinimapIconAtlas.LAYER_SHADE, x, y, white);
            blitLayer(graphics, icon, MinimapIconAtlas.LAYER_OUTLINE, x, y, outlineColor);
        }
    }
}
