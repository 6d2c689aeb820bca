package de.ixlevia.spiffyhud.customization.elements.minimap;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Paints the minimap's frame art procedurally for one size, shape and design.
 *
 * <p>Each frame paints five layers:
 * <ul>
 *   <li>{@link #LAYER_BACKGROUND} — the map canvas fill;</li>
 *   <li>{@link #LAYER_BODY} — the frame material;</li>
 *   <li>{@link #LAYER_SHADE} — translucent light / shadow from the shared light direction, plus the
 *       inner shadow along the map rim;</li>
 *   <li>{@link #LAYER_OUTLINE} — the 1px outermost ring;</li>
 *   <li>{@link #LAYER_DETAIL} — opaque design details painted over the shade (inner lip, accents,
 *       rivets).</li>
 * </ul>
 *
 * <p>Pixels deeper than {@link #inset} from the outer edge belong to the map canvas.
 *
 * <p>Pixels are packed {@code 0xAARRGGBB}.
 */
public final class MinimapFrameArt {

    public static final int LAYER_BACKGROUND = 0;
    public static final int LAYER_BODY = 1;
    public static final int LAYER_SHADE = 2;
    public static final int LAYER_OUTLINE = 3;
    /** Style-specific detail painted over the shade: inner lip, accents, rivets. */
    public static final int LAYER_DETAIL = 4;
    /**
     * This must stay one past the highest layer index, because the constructor sizes layers with
     * it.
     */
    public static final int LAYER_COUNT = 5;

    /**
     * Shared light direction (unit): up and to the left. Faces pointing toward it are lit, faces
     * pointing away are shaded.
     */
    private static final float LIGHT_X = -0.450f;
    /**
     * 0.450² + 0.893² ≈ 1, so lighting stays within −1..1.
     */
    private static final float LIGHT_Y = -0.893f; // negative = up in GUI coordinates

    public final int width;
    public final int height;
    @NotNull public final MinimapShape shape;
    /** Frame thickness: pixels deeper than this from the outer edge are map canvas. */
    public final int inset;
    /** Layer pixels, indexed {@code [layer][y * width + x]}. */
    @NotNull public final int[] @NotNull [] layers;
    /** Per scanline: the first / one-past-last map canvas x (both 0 for rows without canvas). */
    @NotNull public final int[] spanStart;
    @NotNull public final int[] spanEnd;
    /**
     * The map coverage merged into rectangles, flattened as {@code x0, y0, x1, y1} per rectangle with
     * exclusive {@code x1}/{@code y1}, top-to-bottom.
     */
    @NotNull public final int[] mapRectangles;

    /** Distance from the outside of the shape: 0 = outside, 1 = outermost ring, growing inward. */
    private final int[] depth;
    private final boolean[] mapMask;

    private MinimapFrameArt(int width, int height, @NotNull MinimapShape shape, int inset, @NotNull int[] depth) {
        this.width = width;
        this.height = height;
        this.shape = shape;
        this.inset = inset;
        this.depth = depth;
        // Every layer starts at 0 (fully transparent), and pixels no painter touches stay that
        // way.
        this.layers = new int[LAYER_COUNT][width * height];
        this.mapMask = new boolean[width * height];
        this.spanStart = new int[height];
        this.spanEnd = new int[height];
        for (int y = 0; y < height; y++) {
            int start = -1;
            int end = -1;
            for (int x = 0; x < width; x++) {
                // The map canvas is everything deeper than the frame band.
                if (depth[y * width + x] > inset) {
                    mapMask[y * width + x] = true;
                    if (start < 0) start = x;
                    end = x + 1;
                }
            }
            // Rows with no canvas leave start and end at −1, which clamps to 0 / 0. mergeSpans
            // skips such rows because end <= start.
            spanStart[y] = Math.max(0, start);
            spanEnd[y] = Math.max(0, end);
        }
        this.mapRectangles = mergeSpans();
    }

    /**
     * Merges consecutive scanlines with identical spans into rectangles, so painting the canvas
     * needs fewer quads than one per scanline.
     */
    @NotNull
    private int[] mergeSpans() {
        // There is at most one rectangle per row, so height rectangles always suffice. The extra
        // slack is trimmed on return.
        int[] rectangles = new int[4 * Math.max(1, this.height)];
        int count = 0;
        int y = 0;
        while (y < this.height) {
            int start = this.spanStart[y];
            int end = this.spanEnd[y];
            if (end <= start) {
                y++;
                continue;
            }
            int runEnd = y + 1;
            // Only rows with exactly the same start and end join a run, and a row without canvas
            // always ends one.
            while (runEnd < this.height && this.spanStart[runEnd] == start && this.spanEnd[runEnd] == end) {
                runEnd++;
            }
            rectangles[count * 4] = start;
            rectangles[count * 4 + 1] = y;
            rectangles[count * 4 + 2] = end;
            rectangles[count * 4 + 3] = runEnd;
            count++;
            y = runEnd;
        }
        // This returns an empty array when no pixel is canvas, for example when inset reaches the
        // shape's full depth.
        return Arrays.copyOf(rectangles, count * 4);
    }

    /**
     * Flattens the map canvas rectangles into quads of 12 floats each: {@code x0, y0, x1, y1}
     * followed by the uv of the four corners (top-left, bottom-left, bottom-right, top-right).
     *
     * @param originX pixel→GUI x translation added to the rectangle positions
     */
    public float @NotNull [] buildBackgroundQuads(float originX, float originY) {
        // Each rectangle is 4 ints and each quad is 12 floats, hence length × 3.
        float[] quads = new float[this.mapRectangles.length * 3];
        int out = 0;
        for (int i = 0; i < this.mapRectangles.length; i += 4) {
            // UVs are relative to the whole art, not the canvas. Example: width 64 and x0 6 give
            // u0 = 0.09375.
            float u0 = (float) this.mapRectangles[i] / this.width;
            float v0 = (float) this.mapRectangles[i + 1] / this.height;
            float u1 = (float) this.mapRectangles[i + 2] / this.width;
            float v1 = (float) this.mapRectangles[i + 3] / this.height;
            quads[out++] = originX + this.mapRectangles[i];
            quads[out++] = originY + this.mapRectangles[i + 1];
            quads[out++] = originX + this.mapRectangles[i + 2];
            quads[out++] = originY + this.mapRectangles[i + 3];
            quads[out++] = u0; quads[out++] = v0;
            quads[out++] = u0; quads[out++] = v1;
            quads[out++] = u1; quads[out++] = v1;
            quads[out++] = u1; quads[out++] = v0;
        }
        return quads;
    }

    /** Paints the frame art for one size + shape + design. */
    @NotNull
    public static MinimapFrameArt paint(int width, int height, @NotNull MinimapShape shape, @NotNull MinimapDesign design,
                                        int inset, boolean paintFrame) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        inset = Math.max(0, inset);

        // Only framed rectangles get rounded corners. Circles and frameless art use radius 0.
        int cornerRadius = (shape == MinimapShape.RECTANGLE && paintFrame) ? design.cornerRadius : 0;
        boolean[] outside = shape.buildOuterMask(width, height, cornerRadius);
        int[] depth = MinimapShape.computeDepth(outside, width, height);

        // The constructor derives mapMask from depth, and paintBackground relies on that mask, so
        // construction must come first.
        MinimapFrameArt art = new MinimapFrameArt(width, height, shape, inset, depth);
        art.paintBackground(design);
        if (paintFrame) {
            switch (design) {
                case VANILLA -> art.paintVanillaFrame();
                case MODERN -> art.paintModernFrame();
                case COZY -> art.paintCozyFrame();
            }
        }
        return art;
    }

    /** Whether the pixel cell is map canvas (not part of the frame). */
    public boolean isInsideMap(int x, int y) {
        if (x < 0 || y < 0 || x >= this.width || y >= this.height) return false;
        return this.mapMask[y * this.width + x];
    }

    /** The map canvas center in this art's pixel space. */
    public float getMapCenterX() {
        // This is half the art size whatever the inset. Example: width 65 gives 32.5.
        return this.width / 2.0F;
    }

    public float getMapCenterY() {
        return this.height / 2.0F;
    }

    /**
     * The largest distance (pixels, from the map center) a map canvas pixel can have: the canvas
     * radius for circles, the half-diagonal for rectangles.
     */
    public float getMaxMapRadius() {
        if (this.shape == MinimapShape.CIRCLE) {
            return Math.max(0.0F, MinimapShape.circleDiameter(this.width, this.height) / 2.0F - this.inset);
        }
        float halfW = Math.max(0.0F, this.width / 2.0F - this.inset);
        float halfH = Math.max(0.0F, this.height / 2.0F - this.inset);
        // Example: 64x48 with inset 4 gives halfW 28, halfH 20 and sqrt(784 + 400) ≈ 34.4.
        return (float) Math.sqrt(halfW * halfW + halfH * halfH);
    }

    /**
     * Clamps a point (relative to the map center, pixels) so it stays at least {@code margin} inside
     * the map canvas — scaled toward the center along the same direction.
     */
    public float @NotNull [] clampToMapEdge(float dx, float dy, float margin) {
        if (this.shape == MinimapShape.CIRCLE) {
            float max = Math.max(0.0F, MinimapShape.circleDiameter(this.width, this.height) / 2.0F - this.inset - margin);
            float len = (float) Math.sqrt(dx * dx + dy * dy);
            // A zero-length vector is returned as is, which avoids dividing by zero.
            if (len <= max || len <= 0.0F) return new float[] {dx, dy};
            float scale = max / len;
            return new float[] {dx * scale, dy * scale};
        }
        float maxX = Math.max(0.0F, this.width / 2.0F - this.inset - margin);
        float maxY = Math.max(0.0F, this.height / 2.0F - this.inset - margin);
        float scale = 1.0F;
        // The smaller per-axis ratio scales both components, which keeps the direction. Example:
        // maxX 20, dx 40, dy 10 gives scale 0.5 and (20, 5). When the margin leaves no room, max
        // is 0 and the point collapses to the centre.
        if (Math.abs(dx) > maxX) scale = Math.min(scale, maxX / Math.abs(dx));
        if (Math.abs(dy) > maxY) scale = Math.min(scale, maxY / Math.abs(dy));
        return new float[] {dx * scale, dy * scale};
    }

    /**
     * Places a point ON the frame in the given direction (relative to the map center, pixels): the
     * direction is normalized and pushed out to the middle of the frame band.
     */
    public float @NotNull [] pointOnFrame(float dx, float dy) {
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        // With no direction there is no point on the frame, so the centre is returned.
        if (len <= 0.0F) return new float[] {0.0F, 0.0F};
        float ux = dx / len;
        float uy = dy / len;
        // Example: inset 6 gives 3. The 0.5 floor keeps an inset-0 frame half a pixel inside the
        // outer edge.
        float band = Math.max(0.5F, this.inset / 2.0F); // frame-band middle, measured from the outer edge
        if (this.shape == MinimapShape.CIRCLE) {
            float radius = MinimapShape.circleDiameter(this.width, this.height) / 2.0F - band;
            return new float[] {ux * radius, uy * radius};
        }
        float maxX = Math.max(0.0F, this.width / 2.0F - band);
        float maxY = Math.max(0.0F, this.height / 2.0F - band);
        float scale = Float.MAX_VALUE;
        // Near-zero components are skipped to avoid dividing by zero. A unit vector can't have
        // both below the threshold, so scale never stays at MAX_VALUE.
        if (Math.abs(ux) > 1.0e-6F) scale = Math.min(scale, maxX / Math.abs(ux));
        if (Math.abs(uy) > 1.0e-6F) scale = Math.min(scale, maxY / Math.abs(uy));
        return new float[] {ux * scale, uy * scale};
    }

    // ========================================= BACKGROUND =========================================

    private void paintBackground(@NotNull MinimapDesign design) {
        int[] bg = this.layers[LAYER_BACKGROUND];
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                int i = y * this.width + x;
                if (!this.mapMask[i]) continue;
                switch (design) {
                    case VANILLA -> {
                        // Light noisy gray — light enough that the map content on top stays readable.
                        int value = 230 + (int) (noise(x, y, 11) * 25.0F);
                        bg[i] = gray(value);
                    }
                    case MODERN -> bg[i] = gray(255); // plain white, no texture
                    case COZY -> {
                        // Near-white with a few darker specks, like paper.
                        if (noise(x, y, 23) < 0.035F) {
                            bg[i] = gray(220);
                        } else {
                            bg[i] = gray(240 + (int) (noise(x, y, 29) * 15.0F));
                        }
                    }
                }
            }
        }
    }

    // ============================================ VANILLA FRAME ============================================

    private void paintVanillaFrame() {
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                int i = y * this.width + x;
                int d = this.depth[i];
                if (d == 0) continue; // outside the shape
                // The outline test comes first, so depth 1 is always outline even when inset is 1
                // or less. In that case the bevel band (2..inset−1) is empty.
                if (d == 1) {
                    this.layers[LAYER_OUTLINE][i] = 0xFFFFFFFF;
                } else if (d <= this.inset - 1) {
                    // Bevel band: the material with directional light and a little noise.
                    this.layers[LAYER_BODY][i] = 0xFFFFFFFF;
                    float light = lighting(x, y); // +1 up-left ... −1 down-right
                    // The jitter ranges over ±0.04. A negative alpha clamps to 0 in alphaByte.
                    float jitter = (noise(x, y, 3) - 0.5F) * 0.08F;
                    this.layers[LAYER_SHADE][i] = light > 0.0F
                            ? white(0.55F * light + jitter)
                            : black(0.18F * -light + jitter);
                } else if (d <= this.inset) {
                    // Inner ring: noisy near-white lip around the map.
                    this.layers[LAYER_DETAIL][i] = gray(226 + (int) (noise(x, y, 5) * 29.0F));
                } else if (d == this.inset + 1) {
                    // First map canvas ring: a dark shadow under the frame.
                    this.layers[LAYER_SHADE][i] = black(0.6F);
                }
            }
        }
    }

    // ============================================ MODERN FRAME ============================================

    private void paintModernFrame() {
        boolean circle = this.shape == MinimapShape.CIRCLE;
        // Middle pixel pair on each axis (a single pixel for odd sizes), so the accent cross stays
        // centered for both even and odd sizes.
        int centerLowX = (this.width - 1) / 2;
        int centerHighX = this.width / 2;
        int centerLowY = (this.height - 1) / 2;
        int centerHighY = this.height / 2;
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                int i = y * this.width + x;
                int d = this.depth[i];
                if (d == 0) continue;
                if (d == 1) {
                    this.layers[LAYER_OUTLINE][i] = 0xFFFFFFFF;
                } else if (d <= this.inset) {
                    // The frame band: flat body with directional light, plus corner details on rectangles.
                    this.layers[LAYER_BODY][i] = 0xFFFFFFFF;
                    float light = lighting(x, y);
                    this.layers[LAYER_SHADE][i] = light > 0.0F
                            ? white(0.26F * light)
                            : black(0.3F * -light);
                    // The corner detail covers the 8px corner squares of the frame band on
                    // rectangles only.
                    if (!circle && isNearCorner(x, y, 8)) {
                        this.layers[LAYER_DETAIL] [i] = 0xFFFFFFFF;
                    }
                } else {
                    // Inner shadow fading into the map canvas over three rings.
                    int stripIndex = d - this.inset;
                    if (stripIndex == 1) this.layers[LAYER_SHADE][i] = black(0.42F);
                    if (stripIndex == 2) this.layers[LAYER_SHADE][i] = black(0.22F);
                    if (stripIndex == 3) this.layers[LAYER_SHADE][i] = black(0.09F);
                }
                // Accent cross: on the innermost frame ring and the first canvas ring, along the
                // middle pixel columns/rows, limited to the outer quarter on each side.
                if (d >= this.inset && d <= this.inset + 1) {
                    boolean acrossVertical = x == centerLowX || x == centerHighX;
                    boolean acrossHorizontal = y == centerLowY || y == centerHighY;
                    // Example: height 64 gives y < 16 or y >= 48.
                    boolean alongVertical = y < this.height / 4 || y >= this.height - this.height / 4;
                    boolean alongHorizontal = x < this.width / 4 || x >= this.width - this.width / 4;
                    if ((acrossVertical && alongVertical) || (acrossHorizontal && alongHorizontal)) {
                        this.layers[LAYER_DETAIL] [i] = 0xFFFFFFFF;
                        this.layers[LAYER_SHADE] [i] = 0; // the accent owns its pixels — no shade
                    }
                }
            }
        }
    }

    // ============================================== COZY FRAME ==============================================

    private void paintCozyFrame() {
        boolean circle = this.shape == MinimapShape.CIRCLE;
        // Wood covers depths 2..inset−1, and depth inset is the lip.
        int woodEnd = this.inset - 1;
        float centerX = this.width / 2.0F;
        float centerY = this.height / 2.0F;
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                int i = y * this.width + x;
                int d = this.depth[i];
                if (d == 0) continue;
                float light = lighting(x, y);
                if (d == 1) {
                    this.layers[LAYER_OUTLINE][i] = 0xFFFFFFFF;
                } else if (d <= woodEnd) {
                    // Wood planks along each edge (eight arc planks on circles), with grain streaks
                    // and darker joints between planks.
                    float along;
                    boolean joint;
                    if (circle) {
                        float dx = x + 0.5F - centerX;
                        float dy = y + 0.5F - centerY;
                        float radius = (float) Math.sqrt(dx * dx + dy * dy);
                        double angle = Math.atan2(dy, dx);
                        // Angle times radius is the arc length, so grain streaks keep a roughly
                        // constant pixel length around the ring.
                        along = (float) (angle * radius); // arc position
                        double plankStep = Math.PI / 4.0;
                        // IEEEremainder gives the angular distance to the nearest angle π/8 +
                        // k·π/4, so joints sit at 22.5°, 67.5° and so on, and the eight planks are
                        // centred on the axes and diagonals. Multiplying by radius turns that into
                        // pixels, so a joint stays about 1px wide at any radius.
                        double jointDistance = Math.abs(Math.IEEEremainder(angle - plankStep / 2.0, plankStep));
                        joint = jointDistance * radius < 0.55;
                    } else {
                        float distToLeft = x;
                        float distToRight = this.width - 1 - x;
                        float distToTop = y;
                        float distToBottom = this.height - 1 - y;
                        float nearestHorizontal = Math.min(distToLeft, distToRight);
                        float nearestVertical = Math.min(distToTop, distToBottom);
                        // Diagonal corner joints (mitred corners).
                        joint = nearestHorizontal == nearestVertical;
                        // Pixels nearer the top or bottom edge belong to a horizontal plank and
                        // run along x. Side planks run along y.
                        along = nearestVertical < nearestHorizontal ? x : y;
                    }
                    // Flat color per ring, lighter toward the outside.
                    int value = (d == 2) ? 0xFF : (d == 3 ? 0xEA : 0xD6);
                    // Grain streaks in runs of 4px along the plank, shifted per ring.
                    int streakRun = (int) Math.floor((along + d * 7.0F) / 4.0F);
                    // About 6% of runs get the dark streak (−52) and about 32% the mild one (−24).
                    float streak = hash01(streakRun, d, 41);
                    if (streak < 0.06F) value -= 52;
                    else if (streak < 0.38F) value -= 24;
                    // Joints override grain and ring colour.
                    if (joint) value = 0x9C;
                    this.layers[LAYER_BODY] [i] = gray(value);
                    this.layers[LAYER_SHADE] [i] = light > 0.0F
                            ? white(0.2F * light)
                            : black(0.26F * -light);
                } else if (d <= this.inset) {
                    // Innermost ring: light, mid or dark depending on the light direction.
                    int value = light > 0.25F ? 0xFF : (light < -0.25F ? 0xA6 : 0xD2);
                    this.layers[LAYER_DETAIL] [i] = gray(value);
                } else {
                    int stripIndex = d - this.inset;
                    if (stripIndex == 1) this.layers[LAYER_SHADE][i] = black(0.45F);
                    if (stripIndex == 2) this.layers[LAYER_SHADE][i] = black(0.18F);
                }
            }
        }
        // Rivets must come after the ring pass, because setDetail overwrites the detail and clears
        // the shade painted there.
        paintCozyRivets(circle);
    }

    /**
     * Four 2x2 rivets in the middle of the wood band: at the four diagonals on circles, in the four
     * corners on rectangles.
     */
    private void paintCozyRivets(boolean circle) {
        // Example: inset 8 gives 4. The floor of 2 keeps rivets off the outline ring for thin
        // frames.
        int woodMiddle = Math.max(2, (this.inset + 1) / 2); // middle of the wood band
        if (circle) {
            float centerX = this.width / 2.0F;
            float centerY = this.height / 2.0F;
            // The extra −0.5 aims at the centre of the woodMiddle ring rather than its outer
            // boundary.
            float radius = MinimapShape.circleDiameter(this.width, this.height) / 2.0F - woodMiddle - 0.5F;
            double step = Math.PI / 2.0; // 90° between the diagonal rivets
            for (int k = 0; k < 4; k++) {
                double angle = Math.PI / 4.0 + k * step;
                // The −1 moves the 2x2 rivet's top-left cell so the rivet is centred on the
                // computed point.
                int rivetX = Math.round(centerX + (float) (Math.cos(angle) * radius) - 1.0F);
                int rivetY = Math.round(centerY + (float) (Math.sin(angle) * radius) - 1.0F);
                paintRivet(rivetX, rivetY);
            }
        } else {
            int near = woodMiddle - 1;
            paintRivet(near, near);
            // Because a rivet is 2px wide, width − near − 2 mirrors the left one. Example: width
            // 64, near 3 gives cells 3–4 and 59–60.
            paintRivet(this.width - near - 2, near);
            paintRivet(near, this.height - near - 2);
            paintRivet(this.width - near - 2, this.height - near - 2);
        }
    }

    /** A 2x2 rivet: light top-left, mid gray sides, dark bottom-right. */
    private void paintRivet(int left, int top) {
        setDetail(left, top, 255);
        setDetail(left + 1, top, 204);
        setDetail(left, top + 1, 204);
        setDetail(left + 1, top + 1, 138);
    }

    /**
     * Paints an opaque gray DETAIL pixel and clears the shade under it. Pixels outside the art or
     * outside the shape are skipped.
     */
    private void setDetail(int x, int y, int value) {
        if (x < 0 || y < 0 || x >= this.width || y >= this.height) return;
        int i = y * this.width + x;
        // Skipping depth 0 keeps rivets from spilling past rounded corners or the circle edge.
        if (this.depth[i] == 0) return;
        this.layers[LAYER_DETAIL] [i] = gray(value);
        this.layers[LAYER_SHADE] [i] = 0;
    }

    // ==================================== PAINT HELPERS ====================================

    /** True within {@code distance} pixels of a rectangle corner on both axes. */
    private boolean isNearCorner(int x, int y, int distance) {
        // Both axes must be within distance, so edge middles are excluded.
        boolean nearLeftOrRight = (x < distance || x >= this.width - distance);
        boolean nearTopOrBottom = (y < distance || y >= this.height - distance);
        return nearLeftOrRight && nearTopOrBottom;
    }

    /**
     * Directional light at the pixel: + = facing the light (top-left), − = facing away (bottom-right).
     * The value is the normalized outward normal dotted with {@link #LIGHT_X}/{@link #LIGHT_Y}.
     */
    private float lighting(int x, int y) {
        float normalX;
        float normalY;
        if (this.shape == MinimapShape.CIRCLE) {
            // Radial normal from the center.
            normalX = (x + 0.5F) - this.width / 2.0F;
            normalY = (y + 0.5F) - this.height / 2.0F;
        } else {
            // Normal toward the nearest edges, only within the frame band (plus one pixel).
            float lift = this.inset + 1.0F;
            float distLeft = x + 0.5F;
            float distRight = this.width - x - 0.5F;
            float distTop = y + 0.5F;
            float distBottom = this.height - y - 0.5F;
            // When a pixel is equally far from both sides, the tie goes to the right / bottom
            // branch.
            normalX = distLeft < distRight ? -Math.max(0.0F, lift - distLeft) : Math.max(0.0F, lift - distRight);
            normalY = distTop < distBottom ? -Math.max(0.0F, lift - distTop) : Math.max(0.0F, lift - distBottom);
        }
        float length = (float) Math.sqrt(normalX * normalX + normalY * normalY);
        // A zero normal yields 0, meaning no light and no shade.
        if (length <= 0.0F) return 0.0F;
        // Example: an up-left normal (−1, −1) gives (0.45 + 0.893) / 1.414 ≈ 0.95, close to fully
        // lit.
        return (normalX * LIGHT_X + normalY * LIGHT_Y) / length;
    }

    private static int gray(int value) {
        int v = Math.max(0, Math.min(255, value));
        // Values outside 0..255 are clamped, so grain subtraction can't wrap into another colour.
        return 0xFF000000 | (v << 16) | (v << 8) | v;
    }

    private static int white(float alpha) {
        return (alphaByte(alpha) << 24) | 0x00FFFFFF;
    }

    private static int black(float alpha) {
        return alphaByte(alpha) << 24;
    }

    private static int alphaByte(float alpha) {
        return Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
    }

    /** Deterministic 0..1 noise from pixel coordinates — identical between bakes. */
    private static float noise(int x, int y, int seed) {
        return hash01(x, y, seed);
    }

    /** Deterministic 0..1 hash of two integers and a seed. */
    static float hash01(int x, int y, int seed) {
        // Java int multiplication wraps on overflow, so the result is the same on every run.
        int h = x * 374761393 + y * 668265263 + seed * 1274126177;
        h = (h ^ (h >>> 13)) * 1103515245;
        h = h ^ (h >>> 16);
        // The low 16 bits divided by 65535 give 0..1 inclusive.
        return (h & 0xFFFF) / 65535.0F;
    }
}
