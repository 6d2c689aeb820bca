// Stand-in for Minecraft's ClientChunkCache (intermediary class_631): a map of the loaded chunks; never
// loads or generates one.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class class_631 {

    @NotNull private final class_638 level;
    private final Map<Long, class_2818> chunks = new HashMap<>();

    class_631(@NotNull class_638 level) {
        this.level = level;
    }

    /** getChunk: the loaded chunk at the position, or null; {@code status} and {@code load} change nothing here. */
    @Nullable
    public class_2818 method_2857(int chunkX, int chunkZ, @NotNull class_2806 status, boolean load) {
        // A missing chunk always gives null; the game's cache returns its empty chunk instead when
        // load is true.
        return this.chunks.get(key(chunkX, chunkZ));
    }

    /** Stand-in: puts a loaded chunk of this level in the cache, replacing any chunk at its position. */
    public void addChunk(@NotNull class_2818 chunk) {
        if (chunk.level != this.level) {
            throw new IllegalArgumentException("The chunk belongs to another level");
        }
        this.chunks.put(key(chunk.pos.field_9181, chunk.pos.field_9180), chunk);
    }

    private static long key(int chunkX, int chunkZ) {
        return (chunkX & 0xFFFFFFFFL) | ((long) chunkZ << 32);
    }
}
