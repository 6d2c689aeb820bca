/*
 * Rounds GUI coordinates to whole pixels.
 */
package de.ixlevia.spiffyhud.util.rendering;

public final class SpiffyRenderUtils {

    private SpiffyRenderUtils() {
    }

    /** Rounds a GUI coordinate to the nearest whole pixel, so art lands on pixel edges. */
    public static float snapToPixel(float value) {
        // Math.round(float) rounds halves up and returns an int, which is widened back to float:
        // 2.5 becomes 3, and -2.5 becomes -2.
        return Math.round(value);
    }

}
