// Stand-in for Minecraft's TextureSetup (intermediary class_11231): one texture view and its sampler.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

import org.jetbrains.annotations.NotNull;

/** Stand-in record; its component names {@code textureView} and {@code sampler} are not the game's. */
public record class_11231(@NotNull GpuTextureView textureView, @NotNull class_12137 sampler) {

    /** singleTexture */
    @NotNull
    public static class_11231 method_70900(@NotNull GpuTextureView view, @NotNull class_12137 sampler) {
        return new class_11231(view, sampler);
    }
}
