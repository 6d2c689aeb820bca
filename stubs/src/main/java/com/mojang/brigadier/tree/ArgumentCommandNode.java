// Stand-in for Brigadier's ArgumentCommandNode: a named argument read by its ArgumentType.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {

    private final ArgumentType<T> type;

    /** Stand-in constructor. */
    public ArgumentCommandNode(@NotNull String name, @NotNull ArgumentType<T> type, @Nullable Command<S> command) {
        super(name, command);
        this.type = type;
    }

    @Override
    public void parse(@NotNull StringReader reader, @NotNull Map<String, Object> arguments) throws CommandSyntaxException {
        // Unlike Brigadier, only the bare value is kept, without the range of input it came from
        // or the node that parsed it.
        arguments.put(getName(), this.type.parse(reader));
    }

}
