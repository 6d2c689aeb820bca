// Stand-in for Brigadier's ArgumentBuilder: collects a node's command and children, then builds the node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Brigadier's builder, there is no requires, redirect, fork or forward, so every node built
 * here has no requirement and no redirect.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    /** Holds the built children (merged by name, like the dispatcher's tree). */
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    private @Nullable Command<S> command;

    protected abstract T getThis();

    public T then(@NotNull ArgumentBuilder<S, ?> argument) {
        this.arguments.addChild(argument.build());
        return getThis();
    }

    public T executes(@NotNull Command<S> command) {
        this.command = command;
        return getThis();
    }

    protected @Nullable Command<S> getCommand() {
        return this.command;
    }

    /** Adds the collected children to the freshly built node. */
    protected @NotNull <N extends CommandNode<S>> N withChildren(@NotNull N node) {
        for (CommandNode<S> child : this.arguments.getChildren()) {
            node.addChild(child);
        }
        return node;
    }

    public abstract CommandNode<S> build();

}
