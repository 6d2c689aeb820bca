// Stand-in for Minecraft's BlockState (intermediary class_2680): a map colour, a fluid state and an air flag;
// no block, properties or shapes.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public class class_2680 {

    /** Stand-in constant: air (map colour NONE, no fluid). */
    public static final class_2680 AIR = new class_2680(class_3620.field_16008, class_3610.EMPTY, true);

    @NotNull private final class_3620 mapColor;
    @NotNull private final class_3610 fluidState;
    private final boolean air;

    /**
     * Stand-in constructor for a non-air block; a water block is
     * {@code new class_2680(class_3620.field_16019, class_3610.WATER)}.
     */
    public class_2680(@NotNull class_3620 mapColor, @NotNull class_3610 fluidState) {
        this(mapColor, fluidState, false);
    }

    private class_2680(@NotNull class_3620 mapColor, @NotNull class_3610 fluidState, boolean air) {
        this.mapColor = mapColor;
        this.fluidState = fluidState;
        this.air = air;
    }

    /** getMapColor */
    @NotNull
    public class_3620 method_26205(@NotNull class_1922 level, @NotNull class_2338 pos) {
        return this.mapColor;
    }

    /** isAir */
    public boolean method_26215() {
        return this.air;
    }

    /** getFluidState */
    @NotNull
    public class_3610 method_26227() {
        return this.fluidState;
    }
}
