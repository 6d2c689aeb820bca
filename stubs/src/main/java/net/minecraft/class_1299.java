// Stand-in for Minecraft's EntityType (intermediary class_1299): only the spawn category.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public class class_1299<T extends class_1297> {

    @NotNull private final class_1311 category;

    /** Stand-in constructor (the game builds types with a builder and registers them). */
    public class_1299(@NotNull class_1311 category) {
        this.category = category;
    }

    /** getCategory */
    @NotNull
    public class_1311 method_5891() {
        return this.category;
    }
}
