// Stand-in for Minecraft's ChunkPos (intermediary class_1923): a chunk's x and z.
package net.minecraft;

public final class class_1923 {

    /** x */
    public final int field_9181;
    /** z */
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof class_1923 other && this.field_9181 == other.field_9181 && this.field_9180 == other.field_9180);
    }

    /**
     * Hash values differ from the game's ChunkPos, but equal positions still give equal hashes.
     */
    @Override
    public int hashCode() {
        return 31 * this.field_9181 + this.field_9180;
    }

    @Override
    public String toString() {
        return "[" + this.field_9181 + ", " + this.field_9180 + "]";
    }
}
