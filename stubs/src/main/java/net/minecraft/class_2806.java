// Stand-in for Minecraft's ChunkStatus (intermediary class_2806): only FULL.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public final class class_2806 {

    /** FULL */
    public static final class_2806 field_12803 = new class_2806("full");

    @NotNull private final String name;

    private class_2806(@NotNull String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
