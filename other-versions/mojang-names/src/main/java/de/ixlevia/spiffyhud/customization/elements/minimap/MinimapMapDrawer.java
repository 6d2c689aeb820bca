/*
 * Queues textured minimap quads onto the GUI render state instead of drawing them at once. Both
 * entry points find a texture view and sampler, one from the terrain cache and one from the
 * texture manager, then pass them to drawQuads. drawQuads clips the pose-transformed draw box
 * against any active scissor and stores a record. That record later turns each 12-float quad into
 * four vertices.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import de.ixlevia.fancymenu.util.rendering.GuiScissorUtil;
import de.ixlevia.spiffyhud.mixin.mixins.common.client.IMixinGuiGraphics;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.state.gui.GuiElementRenderState;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;

/**
 * Holds static helpers only; the private constructor keeps the class from being instantiated.
 */
final class MinimapMapDrawer {

    private MinimapMapDrawer() {
    }

    /**
     * Draws the shared terrain texture; quads holds screen coordinates and UVs in the layout that
     * buildVertices reads.
     */
    static void drawTerrain(@NotNull GuiGraphicsExtractor graphics, float @NotNull [] quads, int x, int y, int width, int height, int color) {
        MinimapTerrainTexture texture = MinimapTerrainCache.INSTANCE.getTexture();
        // The cache may not have built its texture yet, and then nothing is queued.
        if (texture == null) {
            return;
        }
        drawQuads(graphics, texture.getTextureView(), texture.getSampler(), quads, x, y, width, height, color);
    }

    static void drawTexture(@NotNull GuiGraphicsExtractor graphics, @NotNull Identifier location, float @NotNull [] quads, int x, int y, int width, int height, int color) {
        // The terrain texture can also be reached this way, since it registers itself with the
        // texture manager under its own identifier.
        AbstractTexture texture = Minecraft.getInstance().getTextureManager().getTexture(location);
        drawQuads(graphics, texture.getTextureView(), texture.getSampler(), quads, x, y, width, height, color);
    }

    private static void drawQuads(@NotNull GuiGraphicsExtractor graphics, @NotNull GpuTextureView textureView, @NotNull GpuSampler sampler, float @NotNull [] quads, int x, int y, int width, int height, int color) {
        // Skips the work when there are no quads or the color's top alpha byte is zero; for
        // example, 0x00FFFFFF queues nothing while 0x01FFFFFF does.
        if (quads.length == 0 || (color >>> 24) == 0) return;
        // The pose is copied because vertices are built later, so later pushes or translations on
        // graphics must not move the queued quads.
        Matrix3x2f pose = new Matrix3x2f(graphics.pose());
        ScreenRectangle scissor = GuiScissorUtil.getActiveScissor(graphics);
        // The box is mapped through the pose to the axis-aligned rectangle that encloses it, then
        // narrowed to the scissor if one is active.
        ScreenRectangle bounds = new ScreenRectangle(x, y, width, height).transformMaxBounds(pose);
        if (scissor != null) {
            bounds = scissor.intersection(bounds);
        }
        // A null intersection means the box lies wholly outside the scissor, so nothing is queued.
        if (bounds == null) {
            return;
        }
        ((IMixinGuiGraphics) graphics).get_guiRenderState_Spiffy().addGuiElement(new TexturedQuadsRenderState(TextureSetup.singleTexture(textureView, sampler), pose, quads, color, scissor, bounds));
    }

    /**
     * Deferred render state that carries all it needs to emit vertices, keeping both the original
     * scissor and the clipped bounds.
     */
    private record TexturedQuadsRenderState(
            @NotNull TextureSetup textureSetup,
            @NotNull Matrix3x2f pose,
            float @NotNull [] quads,
            int color,
            @Nullable ScreenRectangle scissorArea,
            @Nullable ScreenRectangle bounds
    ) implements GuiElementRenderState {

        @Override
        public void buildVertices(@NotNull VertexConsumer consumer) {
            // Each quad: left, top, right, bottom, then four UV pairs
            for (int index = 0; index < this.quads.length; index += 12) {
                // For example, a quads array of length 24 holds two quads, read from indices 0 and
                // 12; the length must be a multiple of 12.
                float left = this.quads[index];
                float top = this.quads[index + 1];
                float right = this.quads[index + 2];
                float bottom = this.quads[index + 3];
                // Corners go top-left, bottom-left, bottom-right, top-right, each with its own UV
                // pair so any texture region can be mapped, and all four share one tint color.
                consumer.addVertexWith2DPose(this.pose, left, top).setUv(this.quads[index + 4], this.quads[index + 5]).setColor(this.color);
                consumer.addVertexWith2DPose(this.pose, left, bottom).setUv(this.quads[index + 6], this.quads[index + 7]).setColor(this.color);
                consumer.addVertexWith2DPose(this.pose, right, bottom).setUv(this.quads[index + 8], this.quads[index + 9]).setColor(this.color);
                consumer.addVertexWith2DPose(this.pose, right, top).setUv(this.quads[index + 10], this.quads[index + 11]).setColor(this.color);
            }
        }

        @Override
        public @NotNull RenderPipeline pipeline() {
            // This pipeline samples the single texture given in textureSetup.
            return RenderPipelines.GUI_TEXTURED;
        }
    }
}
