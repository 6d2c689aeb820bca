// Stand-in for Brigadier's StringArgumentType: a word or the rest of the input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.jetbrains.annotations.NotNull;

public final class StringArgumentType implements ArgumentType<String> {

    /**
     * Brigadier also has a quotable phrase kind, made by string(); this stub has only these two.
     */
    private enum Kind { WORD, GREEDY }

    private final Kind kind;

    private StringArgumentType(Kind kind) {
        this.kind = kind;
    }

    /** Characters 0-9 A-Z a-z _ - . + */
    public static @NotNull StringArgumentType word() {
        return new StringArgumentType(Kind.WORD);
    }

    /** The rest of the input. */
    public static @NotNull StringArgumentType greedyString() {
        return new StringArgumentType(Kind.GREEDY);
    }

    public static @NotNull String getString(@NotNull CommandContext<?> context, @NotNull String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (this.kind == Kind.GREEDY) {
            String rest = reader.getRemaining();
            reader.setCursor(reader.getString().length());
            return rest;
        }
        int start = reader.getCursor();
        String value = reader.readUnquotedString();
        // An empty word throws here, whereas Brigadier's word() returns the empty string without
        // complaint.
        if (value.isEmpty()) {
            throw new CommandSyntaxException("Expected a word", reader.getString(), start);
        }
        return value;
    }

}
