// Stand-in for Minecraft's DynamicTexture (intermediary class_1043): a NativeImage plus the texture it is
// uploaded to; uploading is a pixel copy.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class class_1043 extends class_1044 {

    @NotNull private final class_1011 image;

    /** A new zeroed image of the given size; its texture stays empty until {@link #method_4524()}. */
    public class_1043(@NotNull Supplier<String> label, int width, int height, boolean useCalloc) {
        super(new GpuTexture(label.get(), width, height));
        this.image = new class_1011(width, height, useCalloc);
    }

    /** Wraps the image and uploads it right away. */
    public class_1043(@NotNull Supplier<String> label, @NotNull class_1011 image) {
        super(new GpuTexture(label.get(), image.method_4307(), image.method_4323()));
        this.image = image;
        this.method_4524();
    }

    /** upload: copies the image's pixels into the texture. */
    public void method_4524() {
        GpuTexture texture = this.method_68004();
        for (int y = 0; y < this.image.method_4323(); y++) {
            for (int x = 0; x < this.image.method_4307(); x++) {
                texture.setPixel(x, y, this.image.method_61940(x, y));
            }
        }
    }

    /** getPixels: the image. */
    @NotNull
    public class_1011 method_4525() {
        return this.image;
    }
}
