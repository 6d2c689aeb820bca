// Stand-in for Blaze3D's GpuTextureView: a plain handle on one GpuTexture (no GPU view object).
package com.mojang.blaze3d.textures;

import org.jetbrains.annotations.NotNull;

public class GpuTextureView {

    @NotNull private final GpuTexture texture;

    /** Stand-in constructor: a view of the whole texture. */
    public GpuTextureView(@NotNull GpuTexture texture) {
        this.texture = texture;
    }

    @NotNull
    public GpuTexture texture() {
        return this.texture;
    }
}
