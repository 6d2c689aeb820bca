// Stand-in for Brigadier's CommandNode: one node of the command tree, children in insertion order.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CommandNode<S> {

    private final String name;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private @Nullable Command<S> command;

    protected CommandNode(@NotNull String name, @Nullable Command<S> command) {
        this.name = name;
        this.command = command;
    }

    public @NotNull String getName() {
        return this.name;
    }

    public @Nullable Command<S> getCommand() {
        return this.command;
    }

    public @NotNull Collection<CommandNode<S>> getChildren() {
        return Collections.unmodifiableCollection(this.children.values());
    }

    /**
     * Adds the node as a child; a child of the same name is merged instead: it takes the node's command
     * (when it has one) and the node's children are added to it the same way.
     */
    public void addChild(@NotNull CommandNode<S> node) {
        // A RootCommandNode passed here is stored like any other node, whereas Brigadier rejects
        // it with UnsupportedOperationException.
        CommandNode<S> existing = this.children.get(node.name);
        if (existing == null) {
            this.children.put(node.name, node);
            return;
        }
        if (existing == node) {
            return;
        }
        // Brigadier merges a same-named child of another node kind without complaint; this stub
        // throws instead.
        if (existing.getClass() != node.getClass()) {
            throw new IllegalArgumentException("Node '" + this.name + "' already has a different child named '" + node.name + "'");
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        for (CommandNode<S> grandchild : node.children.values()) {
            existing.addChild(grandchild);
        }
    }

    /**
     * Stand-in for the parse step: reads this node's part of the input at the reader's cursor (storing an
     * argument's value under its name) or throws when the input does not match.
     */
    public abstract void parse(@NotNull StringReader reader, @NotNull Map<String, Object> arguments) throws CommandSyntaxException;

}
