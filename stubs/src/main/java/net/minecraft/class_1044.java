// Stand-in for Minecraft's AbstractTexture (intermediary class_1044): holds a CPU-side GpuTexture, its view
// and a sampler.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import org.jetbrains.annotations.NotNull;

public abstract class class_1044 {

    @NotNull private final GpuTexture texture;
    @NotNull private final GpuTextureView textureView;
    @NotNull private final class_12137 sampler = new class_12137();

    /** Stand-in constructor: the subclass hands in the texture it owns. */
    protected class_1044(@NotNull GpuTexture texture) {
        this.texture = texture;
        this.textureView = new GpuTextureView(texture);
    }

    /** getTextureView */
    @NotNull
    public GpuTextureView method_71659() {
        return this.textureView;
    }

    /** getSampler */
    @NotNull
    public class_12137 method_75484() {
        return this.sampler;
    }

    /** getTexture */
    @NotNull
    public GpuTexture method_68004() {
        return this.texture;
    }
}
