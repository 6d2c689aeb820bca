// Stand-in for Minecraft's BlockPos (intermediary class_2338) with its MutableBlockPos (class_2339).
package net.minecraft;

import org.jetbrains.annotations.NotNull;

/**
 * Block position; the nested mutable form rewrites its coordinates in place and returns itself.
 */
public class class_2338 extends class_2382 {

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** MutableBlockPos */
    public static class class_2339 extends class_2338 {

        public class_2339() {
            super(0, 0, 0);
        }

        /** set */
        @NotNull
        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        /** move */
        @NotNull
        public class_2339 method_10100(int dx, int dy, int dz) {
            return this.method_10103(this.x + dx, this.y + dy, this.z + dz);
        }
    }
}
