/*
 * Turns terrain into minimap pixel colors: shade scales a base RGB by a brightness factor, and
 * reliefFactor, waterDepthFactor and grain supply those factors. demoColor applies them to a
 * synthetic height field from demoHeight, built on the smoothed lattice noise of valueNoise, so a
 * map can be colored without a world.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

public final class MinimapTerrainColors {
    public static final float GRASS_FACTOR = 0.80F;
    public static final float FOLIAGE_FACTOR = 0.72F;
    public static final float WATER_FACTOR = 0.86F;
    public static final float WALL_FACTOR = 0.42F;

    private static final int DEMO_WATER = 0x3F76E4;
    private static final int DEMO_GRASS = 0x91BD59;
    private static final int DEMO_FOLIAGE = 0x77AB2F;
    private static final int DEMO_SAND = 0xE3D6A0;
    private static final int DEMO_STONE = 0x707070;
    private static final int DEMO_SNOW = 0xF4F8FF;
    private static final int DEMO_PATH = 0x94784A;
    private static final int DEMO_SEA_LEVEL = 62;

    private MinimapTerrainColors() {}

    /**
     * Each channel is scaled, rounded and clamped to 0..255 with alpha forced opaque, so 0x808080
     * at factor 0.5 gives 0xFF404040.
     */
    public static int shade(int rgb, float factor) {
        int r = clampChannel(((rgb >> 16) & 0xFF) * factor);
        int g = clampChannel(((rgb >> 8) & 0xFF) * factor);
        int b = clampChannel((rgb & 0xFF) * factor);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * The west difference counts half: height 70 with north 68 and west 72 gives slope 2 - 1 = 1
     * and factor 0.97, while flat ground gives 0.90.
     */
    public static float reliefFactor(int height, int northHeight, int westHeight) {
        float slope = (height - northHeight) + ((height - westHeight) * 0.5F);
        return clamp(0.90F + (slope * 0.07F), 0.62F, 1.10F);
    }

    /**
     * Depth 4 gives 1.04 - 0.18 = 0.86, and from depth 11 on the result stays at 0.58.
     */
    public static float waterDepthFactor(int depth) {
        return clamp(1.04F - (depth * 0.045F), 0.58F, 1.04F);
    }

    public static float grain(int blockX, int blockZ) {
        return 0.975F + (MinimapFrameArt.hash01(blockX, blockZ, 97) * 0.05F);
    }

    public static int demoColor(int blockX, int blockZ) {
        int height = Math.round(demoHeight(blockX, blockZ));
        if (height < DEMO_SEA_LEVEL) {
            int depth = DEMO_SEA_LEVEL - height;
            float grain = ((blockX + blockZ) & 1) == 0 ? 1.0F : 0.97F;
            return shade(DEMO_WATER, WATER_FACTOR * waterDepthFactor(depth) * grain);
        }

        float relief = reliefFactor(height,
                Math.round(demoHeight(blockX, blockZ - 1)),
                Math.round(demoHeight(blockX - 1, blockZ))) * grain(blockX, blockZ);
        // Bands are tested from the top down, so path, forest and grass only color heights 64 to
        // 77.
        if (height <= DEMO_SEA_LEVEL + 1) return shade(DEMO_SAND, relief);
        if (height >= 88) return shade(DEMO_SNOW, relief);
        if (height >= 78) return shade(DEMO_STONE, relief);

        float pathCenter = 4.0F + (6.0F * (float) Math.sin(blockX * 0.07F));
        if (blockX > -8 && Math.abs(blockZ - pathCenter) < 1.1F) return shade(DEMO_PATH, relief);

        // The +100 offset reads the noise field away from where demoHeight reads it, so forest
        // patches don't follow the hills.
        float forest = valueNoise(100.0F + (blockX * 0.08F), 100.0F + (blockZ * 0.08F));
        if (forest > 0.60F) {
            float canopy = 0.80F + (valueNoise(blockX * 0.60F, blockZ * 0.60F) * 0.30F);
            return shade(DEMO_FOLIAGE, FOLIAGE_FACTOR * canopy * relief);
        }
        return shade(DEMO_GRASS, GRASS_FACTOR * relief);
    }

    private static float demoHeight(int blockX, int blockZ) {
        float height = DEMO_SEA_LEVEL + 4.0F + (valueNoise(blockX * 0.04F, blockZ * 0.04F) * 6.0F)
                + (valueNoise(blockX * 0.13F, blockZ * 0.13F) * 2.0F);

        float lakeX = blockX + 24.0F;
        float lakeZ = blockZ + 16.0F;
        // The lake is centered at (-24, -16) with a noisy rim near 20 blocks out; where distance
        // and noise are both 0, lake is 1 and the height drops by 9 + 4 = 13.
        float lake = 1.0F - (((float) Math.sqrt((lakeX * lakeX) + (lakeZ * lakeZ))
                + (valueNoise(blockX * 0.15F, blockZ * 0.15F) * 7.0F)) / 20.0F);
        if (lake > 0.0F) {
            height -= (Math.min(1.0F, lake * 2.5F) * 9.0F) + (lake * 4.0F);
        }

        // Within 4 blocks of the winding center line the height is capped below sea level,
        // reaching 60.5 - 3.2 = 57.3 on the line itself.
        float riverCenter = 30.0F + (7.0F * (float) Math.sin(blockX * 0.06F))
                + (valueNoise(blockX * 0.10F, 50.0F) * 4.0F);
        float river = Math.abs(blockZ - riverCenter);
        if (river < 4.0F) height = Math.min(height, DEMO_SEA_LEVEL - 1.5F - ((4.0F - river) * 0.8F));

        float mountainX = blockX - 34.0F;
        float mountainZ = blockZ + 24.0F;
        // The mountain cone at (34, -24) adds up to 30 at its peak and nothing beyond 24 blocks;
        // it is added after the river cap.
        float mountain = Math.max(0.0F, 1.0F - ((float) Math.sqrt((mountainX * mountainX) + (mountainZ * mountainZ)) / 24.0F));
        return height + (mountain * mountain * 30.0F) + (mountain * valueNoise(blockX * 0.30F, blockZ * 0.30F) * 4.0F);
    }

    private static float valueNoise(float x, float z) {
        int x0 = (int) Math.floor(x);
        int z0 = (int) Math.floor(z);
        float fx = x - x0;
        float fz = z - z0;
        // Smoothstep easing is applied to the fractions, and floor keeps negative inputs right, so
        // -0.25 lands in cell -1 with fraction 0.75.
        fx = fx * fx * (3.0F - (2.0F * fx));
        fz = fz * fz * (3.0F - (2.0F * fz));

        float c00 = MinimapFrameArt.hash01(x0, z0, 7);
        float c10 = MinimapFrameArt.hash01(x0 + 1, z0, 7);
        float c01 = MinimapFrameArt.hash01(x0, z0 + 1, 7);
        float c11 = MinimapFrameArt.hash01(x0 + 1, z0 + 1, 7);
        // This is a bilinear blend, so the result stays between the smallest and largest corner
        // hash.
        float top = c00 + ((c10 - c00) * fx);
        float bottom = c01 + ((c11 - c01) * fx);
        return top + ((bottom - top) * fz);
    }

    private static int clampChannel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
