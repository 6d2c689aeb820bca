/*
 * Draws textured minimap geometry, either the terrain cache's current texture or a texture named
 * by location, by binding texture slot 0 and streaming prebuilt quads through the current pose
 * matrix with one tint color. Both entry points share drawQuads, which reads a flat float array of
 * 12 values per quad: the x1, y1, x2, y2 corners followed by four texture coordinate pairs.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_757;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

final class MinimapMapDrawer {

    private MinimapMapDrawer() {
    }

    static void drawTerrain(@NotNull class_332 graphics, float @NotNull [] quads, int x, int y, int width, int height, int color) {
        MinimapTerrainTexture texture = MinimapTerrainCache.INSTANCE.getTexture();
        // Returns without drawing while the cache has no texture yet, when there are no quads, or
        // when the tint is fully transparent.
        if ((texture == null) || (quads.length == 0) || ((color >>> 24) == 0)) {
            return;
        }
        graphics.method_51452();
        RenderSystem.setShaderTexture(0, texture.getId());
        drawQuads(graphics, quads, color);
    }

    static void drawTexture(@NotNull class_332 graphics, @NotNull class_2960 textureLocation, float @NotNull [] quads, int x, int y, int width, int height, int color) {
        if ((quads.length == 0) || ((color >>> 24) == 0)) {
            return;
        }
        graphics.method_51452();
        RenderSystem.setShaderTexture(0, textureLocation);
        drawQuads(graphics, quads, color);
    }

    private static void drawQuads(@NotNull class_332 graphics, float @NotNull [] quads, int color) {
        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.enableBlend();

        // Vertices are transformed by the current pose matrix, so any offset or scale the caller
        // set on the pose applies to the quads.
        Matrix4f matrix = graphics.method_51448().method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        // The array length must be a multiple of 12; a shorter last group would read past the end
        // of the array.
        for (int index = 0; index < quads.length; index += 12) {
            // Corners are emitted in the order (x1,y1), (x1,y2), (x2,y2), (x2,y1), with texture
            // coordinates from indices 4–5, 6–7, 8–9 and 10–11, so each quad's coordinate pairs
            // must follow that same corner order.
            buffer.method_22918(matrix, quads[index], quads[index + 1], 0.0F).method_22913(quads[index + 4], quads[index + 5]).method_39415(color);
            buffer.method_22918(matrix, quads[index], quads[index + 3], 0.0F).method_22913(quads[index + 6], quads[index + 7]).method_39415(color);
            buffer.method_22918(matrix, quads[index + 2], quads[index + 3], 0.0F).method_22913(quads[index + 8], quads[index + 9]).method_39415(color);
            buffer.method_22918(matrix, quads[index + 2], quads[index + 1], 0.0F).method_22913(quads[index + 10], quads[index + 11]).method_39415(color);
        }
        class_286.method_43433(buffer.method_60800());
    }

}
