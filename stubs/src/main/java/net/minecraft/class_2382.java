// Stand-in for Minecraft's Vec3i (intermediary class_2382): three ints with equality.
package net.minecraft;

public class class_2382 {

    /** Package-private so MutableBlockPos can move. */
    int x;
    int y;
    int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public int method_10263() {
        return this.x;
    }

    /** getY */
    public int method_10264() {
        return this.y;
    }

    /** getZ */
    public int method_10260() {
        return this.z;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof class_2382 other && this.x == other.x && this.y == other.y && this.z == other.z);
    }

    @Override
    public int hashCode() {
        return (this.y + this.z * 31) * 31 + this.x;
    }
}
