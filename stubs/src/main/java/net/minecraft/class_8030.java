// Stand-in for Minecraft's ScreenRectangle (intermediary class_8030): an integer rectangle with the pose
// transform and the intersection the mod uses.
package net.minecraft;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;
import org.joml.Vector2f;

/** Stand-in record; the accessors {@code x()}, {@code y()}, {@code width()}, {@code height()} are not the game's. */
public record class_8030(int x, int y, int width, int height) {

    /** transformAxisAligned: the smallest integer rectangle holding the four transformed corners. */
    @NotNull
    public class_8030 method_71523(@NotNull Matrix3x2f pose) {
        float minX = Float.POSITIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        Vector2f corner = new Vector2f();
        for (int i = 0; i < 4; i++) {
            float cx = (i & 1) == 0 ? this.x : this.x + this.width;
            float cy = (i & 2) == 0 ? this.y : this.y + this.height;
            pose.transformPosition(cx, cy, corner);
            minX = Math.min(minX, corner.x);
            minY = Math.min(minY, corner.y);
            maxX = Math.max(maxX, corner.x);
            maxY = Math.max(maxY, corner.y);
        }
        int left = (int) Math.floor(minX);
        int top = (int) Math.floor(minY);
        return new class_8030(left, top, (int) Math.ceil(maxX) - left, (int) Math.ceil(maxY) - top);
    }

    /** intersection: the overlap of both rectangles, or null when they do not overlap. */
    @Nullable
    public class_8030 method_49701(@NotNull class_8030 other) {
        int left = Math.max(this.x, other.x);
        int top = Math.max(this.y, other.y);
        int right = Math.min(this.x + this.width, other.x + other.width);
        int bottom = Math.min(this.y + this.height, other.y + other.height);
        if (right <= left || bottom <= top) {
            return null;
        }
        return new class_8030(left, top, right - left, bottom - top);
    }
}
