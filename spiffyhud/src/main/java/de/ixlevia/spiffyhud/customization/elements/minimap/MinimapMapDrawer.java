/*
 * Queues textured quads for GUI rendering, drawn either from the minimap terrain texture or from a
 * texture looked up by resource location. Both entry points lead into drawQuads. It skips empty or
 * fully transparent draws, copies the current pose, works out the clipped bounds and adds a
 * TexturedQuadsRenderState to the graphics object's render state. Vertices are written later, when
 * that record's method_70917 is called with a vertex consumer.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;

import de.ixlevia.fancymenu.util.rendering.GuiScissorUtil;
import de.ixlevia.spiffyhud.mixin.mixins.common.client.IMixinGuiGraphics;

import net.minecraft.class_1044;
import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_12137;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;

final class MinimapMapDrawer {

    private MinimapMapDrawer() {
    }

    /**
     * Draws nothing while the terrain cache has no texture.
     */
    static void drawTerrain(@NotNull class_332 graphics, float[] quads, int x, int y, int width, int height, int color) {
        MinimapTerrainTexture texture = MinimapTerrainCache.INSTANCE.getTexture();
        if (texture == null) {
            return;
        }
        drawQuads(graphics, texture.getTextureView(), texture.getSampler(), quads, x, y, width, height, color);
    }

    /**
     * Looks the texture up by location on every call; nothing is cached here.
     */
    static void drawTexture(@NotNull class_332 graphics, @NotNull class_2960 location, float[] quads, int x, int y, int width, int height, int color) {
        class_1044 texture = class_310.method_1551().method_1531().method_4619(location);
        drawQuads(graphics, texture.method_71659(), texture.method_75484(), quads, x, y, width, height, color);
    }

    /**
     * quads holds 12 floats per quad: left, top, right and bottom, then u,v pairs for the
     * top-left, bottom-left, bottom-right and top-right corners.
     */
    private static void drawQuads(@NotNull class_332 graphics, @NotNull GpuTextureView textureView, @NotNull class_12137 sampler, float[] quads, int x, int y, int width, int height, int color) {
        // The top byte of color is alpha. For example, 0x00FFFFFF has alpha 0 and is skipped, and
        // an empty quad array is skipped too.
        if (quads.length == 0 || (color >>> 24) == 0) {
            return;
        }
        // Copies the pose so that later changes to the graphics pose do not affect the queued
        // state.
        Matrix3x2f pose = new Matrix3x2f(graphics.method_51448());
        class_8030 scissor = GuiScissorUtil.getActiveScissor(graphics);
        // The x, y, width, height rectangle is run through the pose and, when a scissor is active,
        // combined with it. A null result ends the draw.
        class_8030 bounds = new class_8030(x, y, width, height).method_71523(pose);
        if (scissor != null) {
            bounds = scissor.method_49701(bounds);
        }
        if (bounds == null) {
            return;
        }
        class_11231 setup = class_11231.method_70900(textureView, sampler);
        ((IMixinGuiGraphics)graphics).get_guiRenderState_Spiffy().method_70919(new TexturedQuadsRenderState(setup, pose, quads, color, scissor, bounds));
    }

    private record TexturedQuadsRenderState(@NotNull class_11231 textureSetup, @NotNull Matrix3x2f pose,
                                            float[] quads, int color, @Nullable class_8030 scissorArea,
                                            @Nullable class_8030 bounds) implements class_11244 {

        @Override
        public void method_70917(@NotNull class_4588 consumer) {
            // The quads length must be a multiple of 12, because each step reads offsets up to 11.
            for (int offset = 0; offset < this.quads.length; offset += 12) {
                float left = this.quads[offset];
                float top = this.quads[offset + 1];
                float right = this.quads[offset + 2];
                float bottom = this.quads[offset + 3];
                // Emits the corners in top-left, bottom-left, bottom-right, top-right order, each
                // with the same color and transformed by the stored pose.
                consumer.method_70815(this.pose, left, top).method_22913(this.quads[offset + 4], this.quads[offset + 5]).method_39415(this.color);
                consumer.method_70815(this.pose, left, bottom).method_22913(this.quads[offset + 6], this.quads[offset + 7]).method_39415(this.color);
                consumer.method_70815(this.pose, right, bottom).method_22913(this.quads[offset + 8], this.quads[offset + 9]).method_39415(this.color);
                consumer.method_70815(this.pose, right, top).method_22913(this.quads[offset + 10], this.quads[offset + 11]).method_39415(this.color);
            }
        }

        @Override
        public @NotNull RenderPipeline comp_4055() {
            return class_10799.field_56883;
        }

        @Override
        public @NotNull class_11231 comp_4056() {
            return this.textureSetup;
        }

        @Override
        public @NotNull Matrix3x2f pose() {
            return this.pose;
        }

        @Override
        public @Nullable class_8030 comp_4069() {
            return this.scissorArea;
        }

        @Override
        public @Nullable class_8030 comp_4274() {
            return this.bounds;
        }
    }
}
