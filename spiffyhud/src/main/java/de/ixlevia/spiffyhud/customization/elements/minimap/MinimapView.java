/*
 * Converts between world x/z and GUI pixels around a center point. World offsets from (worldX,
 * worldZ) are rotated by rotationDegrees and scaled by pixelsPerBlock, and the toWorld methods
 * apply the inverse. buildTerrainQuads uses that inverse to give each map rectangle texture
 * coordinates in a repeating terrain texture. The static helpers derive rotations, wrap texture
 * coordinates and bound the zoom.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

/**
 * Transform between Minecraft world coordinates and GUI pixels.
 */
public final class MinimapView {
    public final float centerX;
    public final float centerY;
    public final double worldX;
    public final double worldZ;
    public final float pixelsPerBlock;
    public final float rotationDegrees;
    private final double sin;
    private final double cos;

    public MinimapView(float centerX, float centerY, double worldX, double worldZ, float pixelsPerBlock, float rotationDegrees) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.worldX = worldX;
        this.worldZ = worldZ;
        // The lower bound keeps the divisions in toWorldOffsetX and toWorldOffsetZ finite.
        this.pixelsPerBlock = Math.max(0.0001F, pixelsPerBlock);
        this.rotationDegrees = rotationDegrees;
        double radians = Math.toRadians(rotationDegrees);
        this.sin = Math.sin(radians);
        this.cos = Math.cos(radians);
    }

    /**
     * Returns the map rotation; zero when the map does not rotate with the player,
     * otherwise the player yaw offset by 180 degrees.
     */
    public static float mapRotationDegrees(float playerYaw, boolean rotateWithPlayer) {
        if (!rotateWithPlayer) return 0.0F;
        // A yaw of 90 gives 270, which wraps to -90.
        return wrapDegrees(playerYaw + 180.0F);
    }

    public static float arrowRotationDegrees(float playerYaw, float mapRotationDegrees) {
        // With a rotating map, mapRotationDegrees is wrap(yaw + 180), so this becomes 0 and the
        // arrow stays fixed; otherwise the arrow follows yaw + 180.
        return wrapDegrees(playerYaw + 180.0F - mapRotationDegrees);
    }

    /**
     * Keeps the zoom high enough that the given map radius in pixels never
     * covers more than the given radius in blocks.
     */
    public static float limitZoom(float pixelsPerBlock, float maxMapRadiusPixels, float maxRadiusBlocks) {
        if (!Float.isFinite(pixelsPerBlock) || pixelsPerBlock <= 0.0F) pixelsPerBlock = 1.0F;
        if (maxRadiusBlocks <= 0.0F) return pixelsPerBlock;
        // A 64-pixel radius capped at 128 blocks needs at least 0.5 pixels per block, so a zoom of
        // 0.25 is raised to 0.5.
        float minimum = maxMapRadiusPixels / maxRadiusBlocks;
        return Math.max(pixelsPerBlock, minimum);
    }

    public float toScreenX(double worldX, double worldZ) {
        double dx = worldX - this.worldX;
        double dz = worldZ - this.worldZ;
        // At rotation 0, +x goes right and +z goes down; at 90 degrees, a block one step east (dx
        // = 1) lands one block's worth of pixels above the center.
        return centerX + (float) ((dx * cos + dz * sin) * pixelsPerBlock);
    }

    public float toScreenY(double worldX, double worldZ) {
        double dx = worldX - this.worldX;
        double dz = worldZ - this.worldZ;
        return centerY + (float) ((-dx * sin + dz * cos) * pixelsPerBlock);
    }

    public double toWorldX(float screenX, float screenY) {
        return worldX + toWorldOffsetX(screenX, screenY);
    }

    public double toWorldZ(float screenX, float screenY) {
        return worldZ + toWorldOffsetZ(screenX, screenY);
    }

    public double toWorldOffsetX(float screenX, float screenY) {
        double dx = (screenX - centerX) / pixelsPerBlock;
        double dy = (screenY - centerY) / pixelsPerBlock;
        // Applies the transposed rotation after removing the scale, which undoes toScreenX and
        // toScreenY exactly.
        return dx * cos - dy * sin;
    }

    public double toWorldOffsetZ(float screenX, float screenY) {
        double dx = (screenX - centerX) / pixelsPerBlock;
        double dy = (screenY - centerY) / pixelsPerBlock;
        return dx * sin + dy * cos;
    }

    public float[] buildTerrainQuads(MinimapFrameArt art, float originX, float originY, int textureSize, double baseU, double baseV) {
        int[] rectangles = art.mapRectangles;
        float[] quads = new float[rectangles.length * 3];
        // Each 4-int rectangle (left, top, right, bottom, relative to the origin) becomes 12
        // floats: the screen bounds, then UV pairs for top-left, bottom-left, bottom-right and
        // top-right.
        for (int r = 0, o = 0; r < rectangles.length; r += 4, o += 12) {
            float left = originX + rectangles[r];
            float top = originY + rectangles[r + 1];
            float right = originX + rectangles[r + 2];
            float bottom = originY + rectangles[r + 3];
            quads[o] = left;
            quads[o + 1] = top;
            quads[o + 2] = right;
            quads[o + 3] = bottom;
            putTextureCoordinates(quads, o + 4, left, top, textureSize, baseU, baseV);
            putTextureCoordinates(quads, o + 6, left, bottom, textureSize, baseU, baseV);
            putTextureCoordinates(quads, o + 8, right, bottom, textureSize, baseU, baseV);
            putTextureCoordinates(quads, o + 10, right, top, textureSize, baseU, baseV);
        }
        return quads;
    }

    public static double toTextureCoordinate(double worldCoordinate, int textureSize) {
        double floor = Math.floor(worldCoordinate);
        // floorMod wraps negatives into range: -1.25 with size 256 gives floor -2, cell 254, plus
        // 0.75, so the result is 254.75 / 256.
        return (Math.floorMod((long) floor, (long) textureSize) + (worldCoordinate - floor)) / textureSize;
    }

    private void putTextureCoordinates(float[] target, int offset, float screenX, float screenY, int textureSize, double baseU, double baseV) {
        // Offsets are added without wrapping, so coordinates can run past 0..1 on either side of
        // the base.
        target[offset] = (float) (baseU + toWorldOffsetX(screenX, screenY) / textureSize);
        target[offset + 1] = (float) (baseV + toWorldOffsetZ(screenX, screenY) / textureSize);
    }

    /**
     * Rotates a world-space vector, for example the player facing direction,
     * into the same GUI coordinate space as {@link #toScreenX} and
     * {@link #toScreenY}. The returned vector stores x in index zero and y in
     * index one.
     */
    public float[] toScreenDirection(double worldDirectionX, double worldDirectionZ) {
        // This is the same rotation without scale or translation, so the vector's length is kept.
        return new float[] {
                (float) (worldDirectionX * cos + worldDirectionZ * sin),
                (float) (-worldDirectionX * sin + worldDirectionZ * cos)
        };
    }

    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        // The % operator keeps the sign, so results lie in [-180, 180): 190 becomes -170 and 540
        // becomes -180.
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }
}
