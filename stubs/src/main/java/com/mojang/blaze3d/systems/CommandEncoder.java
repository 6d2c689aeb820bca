// Stand-in for Blaze3D's CommandEncoder: only the texture write, done as a plain pixel copy.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

import net.minecraft.class_1011;

import org.jetbrains.annotations.NotNull;

public class CommandEncoder {

    /**
     * Copies the {@code width} x {@code height} rectangle at (srcX, srcY) of the image to (destX, destY) of
     * the texture. The stand-in has one mip level and one layer; other values are rejected.
     */
    public void writeToTexture(@NotNull GpuTexture texture, @NotNull class_1011 image, int mipLevel, int depthOrLayer,
                               int destX, int destY, int width, int height, int srcX, int srcY) {
        // Nonzero mip levels or layers throw here, whereas Blaze3D's encoder writes to any mip
        // level or layer the texture has.
        if (mipLevel != 0 || depthOrLayer != 0) {
            throw new IllegalArgumentException("Only mip level 0 and layer 0 exist in the stand-in");
        }
        if (width < 0 || height < 0
                || srcX < 0 || srcY < 0 || srcX + width > image.method_4307() || srcY + height > image.method_4323()
                || destX < 0 || destY < 0 || destX + width > texture.getWidth(0) || destY + height > texture.getHeight(0)) {
            throw new IllegalArgumentException("Copy region " + width + "x" + height + " from (" + srcX + ", " + srcY
                    + ") to (" + destX + ", " + destY + ") does not fit " + texture);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                texture.setPixel(destX + x, destY + y, image.method_61940(srcX + x, srcY + y));
            }
        }
    }
}
