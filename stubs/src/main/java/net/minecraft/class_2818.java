// Stand-in for Minecraft's LevelChunk (intermediary class_2818): 16x16 columns of block states over the
// level's height (16-high sections made on first use) and a WORLD_SURFACE heightmap; no lighting or ticking.
package net.minecraft;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class class_2818 {

    @NotNull final class_1937 level;
    @NotNull final class_1923 pos;

    /** Sections of 16x16x16 states, null while the section holds only air. */
    private final class_2680[][] sections;
    /** WORLD_SURFACE: the Y of the highest non-air block per column, minY - 1 when the column is empty. */
    private final int[] surface = new int[16 * 16];

    public class_2818(@NotNull class_1937 level, @NotNull class_1923 pos) {
        this.level = level;
        this.pos = pos;
        this.sections = new class_2680[(level.height + 15) >> 4][];
        Arrays.fill(this.surface, level.minY - 1);
    }

    /** getBlockState: air where nothing was set or outside the level's height; x and z use their low 4 bits. */
    @NotNull
    public class_2680 method_8320(@NotNull class_2338 pos) {
        return this.get(pos.method_10263() & 15, pos.method_10264(), pos.method_10260() & 15);
    }

    /**
     * setBlockState: sets one block (x and z use their low 4 bits; {@code flags} are ignored) and keeps the
     * WORLD_SURFACE heightmap up to date. Returns the previous state, or null when it was already that state.
     */
    @Nullable
    public class_2680 method_12010(@NotNull class_2338 pos, @NotNull class_2680 state, int flags) {
        int x = pos.method_10263() & 15;
        int y = pos.method_10264();
        int z = pos.method_10260() & 15;
        int relY = y - this.level.minY;
        if (relY < 0 || relY >= this.level.height) {
            throw new IllegalArgumentException("Y " + y + " is outside the level's height");
        }
        class_2680 previous = this.get(x, y, z);
        if (previous == state) {
            return null;
        }
        class_2680[] section = this.sections[relY >> 4];
        if (section == null) {
            section = new class_2680[16 * 16 * 16];
            this.sections[relY >> 4] = section;
        }
        section[index(x, relY & 15, z)] = state;

        int column = z * 16 + x;
        // Only WORLD_SURFACE is kept; the game also updates its other heightmaps, such as
        // MOTION_BLOCKING, at this point.
        if (!state.method_26215()) {
            this.surface[column] = Math.max(this.surface[column], y);
        } else if (this.surface[column] == y) {
            int top = y - 1;
            while (top >= this.level.minY && this.get(x, top, z).method_26215()) {
                top--;
            }
            this.surface[column] = top;
        }
        return previous;
    }

    /** getHeight: the Y of the highest non-air block in the column (world x and z; low 4 bits used), or minY - 1. */
    public int method_12005(@NotNull class_2902.class_2903 type, int x, int z) {
        // The type is ignored: every type reads the one WORLD_SURFACE map, while the game keeps a
        // heightmap per type.
        return this.surface[(z & 15) * 16 + (x & 15)];
    }

    @NotNull
    private class_2680 get(int x, int y, int z) {
        int relY = y - this.level.minY;
        if (relY < 0 || relY >= this.level.height) {
            return class_2680.AIR;
        }
        class_2680[] section = this.sections[relY >> 4];
        class_2680 state = section == null ? null : section[index(x, relY & 15, z)];
        return state == null ? class_2680.AIR : state;
    }

    private static int index(int x, int y, int z) {
        return (y << 8) | (z << 4) | x;
    }
}
