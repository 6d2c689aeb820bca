// Stand-in for Brigadier's RootCommandNode: the nameless root of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class RootCommandNode<S> extends CommandNode<S> {

    public RootCommandNode() {
        super("", null);
    }

    @Override
    public void parse(@NotNull StringReader reader, @NotNull Map<String, Object> arguments) {
        // Brigadier's root node parse does nothing; this stub throws instead.
        throw new UnsupportedOperationException("The root node has no input of its own");
    }

}
