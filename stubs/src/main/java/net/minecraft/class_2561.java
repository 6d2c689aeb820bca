// Stand-in for Minecraft's Component (intermediary class_2561): plain text only, no styles.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public interface class_2561 {

    /** literal */
    static @NotNull class_2561 method_43470(@NotNull String text) {
        // The game returns a styleable MutableComponent; this is bare text.
        return new class_2561() {
            @Override
            public @NotNull String method_10851() {
                return text;
            }

            @Override
            public String toString() {
                return text;
            }
        };
    }

    /** getString */
    @NotNull String method_10851();

}
