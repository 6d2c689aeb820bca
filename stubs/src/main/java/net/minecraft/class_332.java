// Stand-in for Minecraft's GuiGraphics (intermediary class_332): nothing is rendered; every fill, text and
// blit call is recorded as a DrawCall (position and size after the current pose) for tests and the example.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {

    /** One recorded draw: kind "fill", "blit" or "text"; u and v are 0 except for blits. */
    public record DrawCall(String kind, @Nullable class_2960 texture, float x, float y, float width, float height,
                           float u, float v, int color, @Nullable String text) {
    }

    /** The GUI render state elements are submitted to. */
    protected final class_11246 field_59826;

    @NotNull private final class_310 minecraft;
    @NotNull private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    @NotNull private final List<DrawCall> drawCalls = new ArrayList<>();

    public class_332(@NotNull class_310 minecraft, @NotNull class_11246 renderState) {
        this.minecraft = minecraft;
        this.field_59826 = renderState;
    }

    /** pose */
    @NotNull
    public Matrix3x2fStack method_51448() {
        return this.pose;
    }

    /** fill: the rectangle between the two corners (in either order). */
    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        int left = Math.min(x1, x2);
        int top = Math.min(y1, y2);
        this.record("fill", null, left, top, Math.abs(x2 - x1), Math.abs(y2 - y1), 0.0F, 0.0F, argb, null);
    }

    /** drawString: recorded with the font's width and a line height of 9. */
    public void method_51433(@NotNull class_327 font, @NotNull String text, int x, int y, int argb, boolean shadow) {
        // The shadow flag is ignored and nothing is drawn; the game also renders a darker offset
        // copy when it is true.
        this.record("text", null, x, y, font.method_1727(text), 9, 0.0F, 0.0F, argb, text);
    }

    /** blit */
    public void method_25291(@NotNull RenderPipeline pipeline, @NotNull class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight, int argb) {
        // The pipeline, textureWidth and textureHeight are ignored, and u and v stay in texels,
        // while the game divides them by the texture size.
        this.record("blit", texture, x, y, width, height, u, v, argb, null);
    }

    /** Stand-in getter: every draw call so far, in order (unmodifiable view). */
    @NotNull
    public List<DrawCall> getDrawCalls() {
        return Collections.unmodifiableList(this.drawCalls);
    }

    private void record(String kind, @Nullable class_2960 texture, float x, float y, float width, float height,
                        float u, float v, int color, @Nullable String text) {
        Matrix3x2f m = this.pose;
        Vector2f corner = m.transformPosition(x, y, new Vector2f());
        float scaleX = (float) Math.sqrt(m.m00 * m.m00 + m.m01 * m.m01);
        float scaleY = (float) Math.sqrt(m.m10 * m.m10 + m.m11 * m.m11);
        this.drawCalls.add(new DrawCall(kind, texture, corner.x, corner.y, width * scaleX, height * scaleY, u, v, color, text));
    }
}
