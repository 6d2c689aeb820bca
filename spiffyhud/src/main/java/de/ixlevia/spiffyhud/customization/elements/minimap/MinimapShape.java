package de.ixlevia.spiffyhud.customization.elements.minimap;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * The outline of a minimap element: a rectangle with optional rounded corners or a circle
 * inscribed in the element's bounds. {@link #buildOuterMask} and {@link #computeDepth}
 * describe the shape per pixel.
 */
public enum MinimapShape {

    /** Square corners with an optional "Corner Radius" in pixels (0 = plain rectangle). */
    RECTANGLE,

    /** Fills the element's smaller dimension, centered. */
    CIRCLE;

    @NotNull
    public String getLocalizationKey() {
        return "spiffyhud.elements.minimap.shape." + this.name().toLowerCase(Locale.ROOT);
    }

    /** Pixel diameter of the circle inscribed in a {@code width} x {@code height} rectangle. */
    public static int circleDiameter(int width, int height) {
        // At least 1, so a zero or negative side still gives a usable diameter. For a 100x60
        // element the diameter is 60.
        return Math.max(1, Math.min(width, height));
    }

    /**
     * A per-pixel mask of the shape inside a {@code width} x {@code height} rectangle: true =
     * inside. For {@link #CIRCLE} it is the inscribed circle; for {@link #RECTANGLE} it is the
     * rounded-corner cutoff.
     */
    public boolean @NotNull [] buildOuterMask(int width, int height, int cornerRadius) {

        // Indexed row-major as y * width + x. A negative width * height throws here.
        boolean[] mask = new boolean[width * height];

        if (this == CIRCLE) {
            int diameter = circleDiameter(width, height);
            float radius = diameter / 2.0F;
            float centerX = width / 2.0F;
            float centerY = height / 2.0F;
            // The radius is shrunk by 0.05 so pixels whose centers lie exactly on the circle stay
            // outside. A diameter of 60 gives a threshold of 29.95^2 = 897.0025.
            float radiusSq = (radius - 0.05F) * (radius - 0.05F); // Slightly shrunk radius
            for (int y = 0; y < height; y++) {
                float dy = (y + 0.5F) - centerY;
                for (int x = 0; x < width; x++) {
                    float dx = (x + 0.5F) - centerX;
                    mask[y * width + x] = (dx * dx + dy * dy) <= radiusSq;
                }
            }
            return mask;
        }

        // Clamped to 0..half the smaller side, so opposite corners never overlap. Corner radius 50
        // on 100x60 becomes 30, and a negative radius becomes 0.
        int radius = Math.max(0, Math.min(cornerRadius, Math.min(width, height) / 2));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                mask[y * width + x] = isInsideRoundedRectangle(x, y, width, height, radius);
            }
        }
        return mask;
    }

    /** Whether the pixel center lies inside the rounded rectangle: inside when <= radius^2 from a corner center. */
    private static boolean isInsideRoundedRectangle(int x, int y, int width, int height, int radius) {

        if (radius <= 0) {
            return true;
        }

        float cornerCenterX;
        float cornerCenterY;
        // Only pixels in both a corner column band and a corner row band are distance-tested.
        // Corner centers lie on pixel edges, and pixel centers sit at +0.5.
        if (x < radius) {
            cornerCenterX = radius;
        } else if (x >= width - radius) {
            cornerCenterX = width - radius;
        } else {
            return true;
        }
        if (y < radius) {
            cornerCenterY = radius;
        } else if (y >= height - radius) {
            cornerCenterY = height - radius;
        } else {
            return true;
        }

        float dx = (x + 0.5F) - cornerCenterX;
        float dy = (y + 0.5F) - cornerCenterY;
        return (dx * dx + dy * dy) <= (radius * radius);
    }

    /**
     * The breadth-first distance (in pixels) of every shape pixel from the mask edge - an
     * edge pixel whose neighbor is outside has depth 1. Uses cross-shaped adjacency.
     * Pixels outside the shape have depth 0.
     */
    public static int @NotNull [] computeDepth(final boolean @NotNull [] mask, final int width, final int height) {

        int[] depth = new int[width * height];
        int[] queue = new int[width * height]; // A shape pixel is enqueued once, so it fits
        int head = 0;
        int tail = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                if (!mask[i]) {
                    continue;
                }
                // Pixels on the image border count as edge pixels too
                boolean border = (x == 0) || (y == 0) || (x == width - 1) || (y == height - 1)
                        || !mask[i - 1] || !mask[i + 1] || !mask[i - width] || !mask[i + width];
                // The image-border tests short-circuit first, so the neighbor reads never leave
                // the array or wrap into the adjacent row.
                if (border) {
                    depth[i] = 1;
                    queue[tail++] = i;
                }
            }
        }

        // Breadth-first: a pixel is set only while its depth is still 0, so each gets its smallest
        // distance once. A full 5x5 mask gives 1 on the rim, 2 inside it and 3 at the center.
        while (head < tail) {
            int i = queue[head++];
            int x = i % width;
            int y = i / width;
            int next = depth[i] + 1;
            if (x > 0 && mask[i - 1] && (depth[i - 1] == 0)) {
                depth[i - 1] = next;
                queue[tail++] = i - 1;
            }
            if (x < width - 1 && mask[i + 1] && (depth[i + 1] == 0)) {
                depth[i + 1] = next;
                queue[tail++] = i + 1;
            }
            if (y > 0 && mask[i - width] && (depth[i - width] == 0)) {
                depth[i - width] = next;
                queue[tail++] = i - width;
            }
            if (y < height - 1 && mask[i + width] && (depth[i + width] == 0)) {
                depth[i + width] = next;
                queue[tail++] = i + width;
            }
        }

        return depth;
    }

}
