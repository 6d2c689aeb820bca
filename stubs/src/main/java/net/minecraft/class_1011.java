// Stand-in for Minecraft's NativeImage (intermediary class_1011): an ARGB int array instead of native memory.
package net.minecraft;

public class class_1011 {

    private final int width;
    private final int height;
    private final int[] pixels;

    /** The pixels always start zeroed, so {@code useCalloc} makes no difference here. */
    public class_1011(int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid image size: " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** setPixel (ARGB) */
    public void method_61941(int x, int y, int argb) {
        this.pixels[this.index(x, y)] = argb;
    }

    /** getPixel (ARGB) */
    public int method_61940(int x, int y) {
        return this.pixels[this.index(x, y)];
    }

    /** fillRect */
    public void method_4326(int x, int y, int w, int h, int argb) {
        for (int row = y; row < y + h; row++) {
            for (int col = x; col < x + w; col++) {
                this.method_61941(col, row, argb);
            }
        }
    }

    /** getWidth */
    public int method_4307() {
        return this.width;
    }

    /** getHeight */
    public int method_4323() {
        return this.height;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= this.width || y >= this.height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") is outside the " + this.width + "x" + this.height + " image");
        }
        return y * this.width + x;
    }
}
