// Stand-in for Brigadier's DoubleArgumentType: a decimal number, no bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.jetbrains.annotations.NotNull;

public final class DoubleArgumentType implements ArgumentType<Double> {

    private DoubleArgumentType() {
    }

    public static @NotNull DoubleArgumentType doubleArg() {
        return new DoubleArgumentType();
    }

    public static double getDouble(@NotNull CommandContext<?> context, @NotNull String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        // Unlike Brigadier, where doubleArg(min, max) bounds the value and parse rejects one out
        // of range, this stub has no bounds, so any double is accepted.
        return reader.readDouble();
    }

}
