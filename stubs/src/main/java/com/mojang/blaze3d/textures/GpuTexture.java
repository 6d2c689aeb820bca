// Stand-in for Blaze3D's GpuTexture: no GPU; the texture keeps its pixels in an int array (ARGB).
package com.mojang.blaze3d.textures;

import org.jetbrains.annotations.NotNull;

public class GpuTexture {

    @NotNull private final String label;
    private final int width;
    private final int height;
    private final int[] pixels;

    /** Stand-in constructor: an all-transparent texture of the given size. */
    public GpuTexture(@NotNull String label, int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Texture size must be positive: " + width + "x" + height);
        }
        this.label = label;
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    @NotNull
    public String getLabel() {
        return this.label;
    }

    /** The stand-in has one mip level; {@code mip} is ignored. */
    public int getWidth(int mip) {
        // The full width comes back for every mip, whereas Blaze3D's texture returns the width
        // shifted right by the mip level.
        return this.width;
    }

    /** The stand-in has one mip level; {@code mip} is ignored. */
    public int getHeight(int mip) {
        return this.height;
    }

    /** Stand-in getter: the ARGB pixel at (x, y). */
    public int getPixel(int x, int y) {
        return this.pixels[this.index(x, y)];
    }

    /** Stand-in setter used by the upload paths: writes one ARGB pixel. */
    public void setPixel(int x, int y, int argb) {
        this.pixels[this.index(x, y)] = argb;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= this.width || y >= this.height) {
            throw new IndexOutOfBoundsException("(" + x + ", " + y + ") is outside " + this.width + "x" + this.height + " texture " + this.label);
        }
        return y * this.width + x;
    }

    @Override
    public String toString() {
        return "GpuTexture[" + this.label + ", " + this.width + "x" + this.height + "]";
    }
}
