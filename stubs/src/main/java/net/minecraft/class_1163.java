// Stand-in for Minecraft's BiomeColors (intermediary class_1163): the level's one biome's colours (RGB),
// the same at every position.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public final class class_1163 {

    private class_1163() {
    }

    /** getAverageGrassColor */
    public static int method_4962(@NotNull class_1920 level, @NotNull class_2338 pos) {
        // Any getter that is not a Level gets the fixed default colour, whatever the position.
        return level instanceof class_1937 l ? l.getGrassColor() : class_1937.DEFAULT_GRASS_COLOR;
    }

    /** getAverageFoliageColor */
    public static int method_4966(@NotNull class_1920 level, @NotNull class_2338 pos) {
        return level instanceof class_1937 l ? l.getFoliageColor() : class_1937.DEFAULT_FOLIAGE_COLOR;
    }

    /** getAverageWaterColor */
    public static int method_4961(@NotNull class_1920 level, @NotNull class_2338 pos) {
        return level instanceof class_1937 l ? l.getWaterColor() : class_1937.DEFAULT_WATER_COLOR;
    }
}
