/*
 * Owns one square size×size texture registered under a fixed location and fills it tile by tile.
 * uploadTile copies a tileSize square out of a row-major pixel array that is size wide into the
 * reused tile image. It then writes that image at the same position through a command encoder that
 * is created on first use and kept afterwards.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_12137;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Upload stream for the minimap terrain atlas.
 *
 * Finished pixels are uploaded one tile at a time through a reusable tile image.
 */
final class MinimapTerrainTexture {
    /**
     * Every instance registers its texture under this one location.
     */
    private static final class_2960 LOCATION = class_2960.method_60655("spiffyhud", "minimap/terrain");

    private final int size;
    private final int tileSize;
    @NotNull private final class_1043 texture;
    @NotNull private final class_1011 tile;
    @Nullable private CommandEncoder encoder;

    MinimapTerrainTexture(int size, int tileSize) {
        this.size = size;
        this.tileSize = tileSize;
        texture = new class_1043(() -> "SpiffyHUD minimap terrain", size, size, true);
        texture.method_4524();
        class_310.method_1551().method_1531().method_4616(LOCATION, texture);
        tile = new class_1011(tileSize, tileSize, false);
    }

    void uploadTile(int @NotNull [] pixels, int x, int y) {
        for (int ty = 0; ty < tileSize; ty++) {
            // Source rows use a stride of size, so x + tileSize and y + tileSize must not exceed
            // size or the array read goes out of bounds.
            int row = ((y + ty) * size) + x;
            for (int tx = 0; tx < tileSize; tx++) tile.method_61941(tx, ty, pixels[row + tx]);
        }
        if (encoder == null) startUploads();
        encoder.writeToTexture(texture.method_68004(), tile, 0, 0, x, y, tileSize, tileSize, 0, 0);
    }

    /** Opened lazily by {@link #uploadTile} if no encoder exists yet. */
    void startUploads() {
        encoder = RenderSystem.getDevice().createCommandEncoder();
    }

    void clear() {
        // Passes the full size×size rectangle and the value 0 to method_4326, then repeats the
        // constructor's method_4524 call.
        texture.method_4525().method_4326(0, 0, size, size, 0);
        texture.method_4524();
    }

    @NotNull
    GpuTextureView getTextureView() {
        return texture.method_71659();
    }

    @NotNull
    class_12137 getSampler() {
        return texture.method_75484();
    }
}
