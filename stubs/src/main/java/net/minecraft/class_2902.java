// Stand-in for Minecraft's Heightmap (intermediary class_2902): only the Types enum with WORLD_SURFACE;
// LevelChunk keeps the heights itself.
package net.minecraft;

public final class class_2902 {

    private class_2902() {
    }

    /** Types */
    public enum class_2903 {
        /** WORLD_SURFACE: the highest non-air block. */
        field_13202
    }
}
