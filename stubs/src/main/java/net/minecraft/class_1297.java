// Stand-in for Minecraft's Entity (intermediary class_1297): position, previous position, yaw and
// invisibility; no ticking, no physics.
package net.minecraft;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class class_1297 {

    /** xo: x at the previous tick. */
    public double field_6014;
    /** yo: y at the previous tick. */
    public double field_6036;
    /** zo: z at the previous tick. */
    public double field_5969;
    /** yRotO: yaw at the previous tick. */
    public float field_5982;

    @NotNull private final class_1299<?> type;
    @Nullable private final class_1937 level;
    private double x;
    private double y;
    private double z;
    private float yRot;

    public class_1297(@NotNull class_1299<?> type, @Nullable class_1937 level) {
        this.type = type;
        this.level = level;
    }

    /** getX */
    public double method_23317() {
        return this.x;
    }

    /** getY */
    public double method_23318() {
        return this.y;
    }

    /** getZ */
    public double method_23321() {
        return this.z;
    }

    /** getBlockX */
    public int method_31477() {
        return class_3532.method_15375(this.x);
    }

    /** getBlockY */
    public int method_31478() {
        return class_3532.method_15375(this.y);
    }

    /** getBlockZ */
    public int method_31479() {
        return class_3532.method_15375(this.z);
    }

    /** setPos: sets the current position only (not xo, yo, zo). */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getViewYRot: yaw interpolated from yRotO to yRot. */
    public float method_5705(float partialTick) {
        return partialTick == 1.0F ? this.yRot : (float) class_3532.method_16436(partialTick, this.field_5982, this.yRot);
    }

    /** setYRot */
    public void method_36456(float yRot) {
        // A NaN or infinite yaw is stored as given, while the game's Entity discards a non-finite
        // yaw.
        this.yRot = yRot;
    }

    /** isAlive: nothing removes or kills entities in the stand-in, so always true. */
    public boolean method_5805() {
        return true;
    }

    /** isInvisible: nothing in the stand-in makes entities invisible, so never. */
    public boolean method_5767() {
        return false;
    }

    /** getBoundingBox: 0.6 wide and 1.8 high, feet at y. */
    @NotNull
    public class_238 method_5829() {
        return new class_238(this.x - 0.3, this.y, this.z - 0.3, this.x + 0.3, this.y + 1.8, this.z + 0.3);
    }

    /** getType */
    @NotNull
    public class_1299<?> method_5864() {
        return this.type;
    }
}
