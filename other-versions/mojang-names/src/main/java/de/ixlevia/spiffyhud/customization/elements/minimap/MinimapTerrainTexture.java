/*
 * Holds a square GPU texture, size pixels on each side, that minimap terrain is streamed into tile
 * by tile. The constructor allocates it, uploads it and registers it under a fixed identifier.
 * uploadTile copies one tileSize square from a full-size pixel array into a reused scratch image
 * and writes it to the GPU through a command encoder created on first use. clear blanks the whole
 * texture.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.commands.CommandEncoder;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MinimapTerrainTexture {

    private static final Identifier LOCATION = Identifier.fromNamespaceAndPath("spiffyhud", "minimap/terrain");

    private final int size;
    private final int tileSize;
    private final @NotNull DynamicTexture texture;
    private final @NotNull NativeImage tile;
    /**
     * Created on the first tile upload or by startUploads, then reused for later tiles.
     */
    private @Nullable CommandEncoder encoder;

    MinimapTerrainTexture(int size, int tileSize) {
        this.size = size;
        this.tileSize = tileSize;
        this.texture = new DynamicTexture(() -> "SpiffyHUD minimap terrain", size, size, true);
        this.texture.upload();
        Minecraft.getInstance().getTextureManager().register(LOCATION, this.texture);
        // Scratch image reused for every tile, so uploads allocate no per-tile images.
        this.tile = new NativeImage(tileSize, tileSize, false);
    }

    void uploadTile(int @NotNull [] pixels, int x, int y) {
        for (int ty = 0; ty < this.tileSize; ty++) {
            // pixels is row-major with rows of width size; with size 256, x 32 and y 48, the first
            // row starts at 48*256+32 = 12320.
            int row = (y + ty) * this.size + x;
            for (int tx = 0; tx < this.tileSize; tx++) {
                this.tile.setPixel(tx, ty, pixels[row + tx]);
            }
        }
        if (this.encoder == null) {
            this.startUploads();
        }
        // The tile goes only to the GPU texture, not to the texture's own pixel buffer.
        this.encoder.writeToTexture(this.texture.getTexture(), this.tile, 0, 0, x, y);
    }

    void startUploads() {
        // Replaces any existing encoder with a fresh one from the current render device.
        this.encoder = RenderSystem.getDevice().createCommandEncoder();
    }

    void clear() {
        // Zeroing the CPU buffer and uploading it again overwrites every tile written earlier
        // through the encoder.
        this.texture.getPixels().fillRect(0, 0, this.size, this.size, 0);
        this.texture.upload();
    }

    @NotNull GpuTextureView getTextureView() {
        return this.texture.getTextureView();
    }

    @NotNull GpuSampler getSampler() {
        return this.texture.getSampler();
    }
}
