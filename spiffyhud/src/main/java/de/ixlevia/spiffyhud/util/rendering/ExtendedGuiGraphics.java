/*
 * Declares two mirrored-blit methods with the same parameters: a pipeline, a texture location, the
 * destination box, the source UV region, the texture size and a color. Implementors supply the
 * behavior.
 */
package de.ixlevia.spiffyhud.util.rendering;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_2960;

public interface ExtendedGuiGraphics {

    void blitMirrored_Spiffy(RenderPipeline renderPipeline, class_2960 location, int x, int y, int width, int height, float u, float v, float uWidth, float vHeight, int textureWidth, int textureHeight, int color);

    void blitMirroredMatrix_Spiffy(RenderPipeline renderPipeline, class_2960 location, int x, int y, int width, int height, float u, float v, float uWidth, float vHeight, int textureWidth, int textureHeight, int color);

}
