// Stand-in for Minecraft's GuiElementRenderState (intermediary class_11244): the element interface the GUI
// render state collects.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;

public interface class_11244 {

    /** buildVertices */
    void method_70917(@NotNull class_4588 consumer);

    /** pipeline */
    @NotNull
    RenderPipeline comp_4055();

    /** textureSetup */
    @NotNull
    class_11231 comp_4056();

    @NotNull
    Matrix3x2f pose();

    /** scissorArea */
    @Nullable
    class_8030 comp_4069();

    /** bounds */
    @Nullable
    class_8030 comp_4274();
}
