// Stand-in for Brigadier's LiteralCommandNode: matches one fixed whole word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LiteralCommandNode<S> extends CommandNode<S> {

    /** Stand-in constructor. */
    public LiteralCommandNode(@NotNull String literal, @Nullable Command<S> command) {
        super(literal, command);
    }

    @Override
    public void parse(@NotNull StringReader reader, @NotNull Map<String, Object> arguments) throws CommandSyntaxException {
        String literal = getName();
        String remaining = reader.getRemaining();
        if (remaining.startsWith(literal) && (remaining.length() == literal.length() || remaining.charAt(literal.length()) == ' ')) {
            reader.setCursor(reader.getCursor() + literal.length());
            // Brigadier would also record this node and the range it matched in the context
            // builder; here nothing is stored for a literal.
            return;
        }
        throw new CommandSyntaxException("Expected '" + literal + "'", reader.getString(), reader.getCursor());
    }

}
