// Stand-in for Minecraft's Mth (intermediary class_3532): only the four helpers the mod calls.
package net.minecraft;

public final class class_3532 {

    private class_3532() {
    }

    /** clamp (float) */
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp (int) */
    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** floor */
    public static int method_15375(double value) {
        return (int) Math.floor(value);
    }

    /** lerp */
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
