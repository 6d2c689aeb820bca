// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): only the three GUI vertex calls.
package net.minecraft;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3x2f;

public interface class_4588 {

    /** addVertexWith2DPose */
    @NotNull
    class_4588 method_70815(@NotNull Matrix3x2f pose, float x, float y);

    /** setUv */
    @NotNull
    class_4588 method_22913(float u, float v);

    /** setColor (ARGB) */
    @NotNull
    class_4588 method_39415(int argb);
}
