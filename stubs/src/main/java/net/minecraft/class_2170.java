// Stand-in for Minecraft's Commands (intermediary class_2170): only the builder shortcuts and the
// environment enum; no command dispatcher of the game.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import org.jetbrains.annotations.NotNull;

public class class_2170 {

    /** literal */
    public static @NotNull LiteralArgumentBuilder<class_2168> method_9247(@NotNull String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> @NotNull RequiredArgumentBuilder<class_2168, T> method_9244(@NotNull String name, @NotNull ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** CommandSelection: ALL, DEDICATED, INTEGRATED. */
    public enum class_5364 {
        field_25419,
        field_25420,
        field_25421
    }

}
