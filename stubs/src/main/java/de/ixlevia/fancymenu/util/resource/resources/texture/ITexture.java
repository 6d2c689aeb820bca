// Stand-in for fancymenu's ITexture: a texture that is ready or not, with its texture location.
package de.ixlevia.fancymenu.util.resource.resources.texture;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public interface ITexture {

    boolean isReady();

    @Nullable
    class_2960 getResourceLocation();

}
