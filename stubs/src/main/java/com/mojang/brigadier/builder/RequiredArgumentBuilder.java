// Stand-in for Brigadier's RequiredArgumentBuilder: builds an argument node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.ArgumentCommandNode;

import org.jetbrains.annotations.NotNull;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {

    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static @NotNull <S, T> RequiredArgumentBuilder<S, T> argument(@NotNull String name, @NotNull ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public ArgumentCommandNode<S, T> build() {
        // No suggestion provider reaches the node, since Brigadier's suggests() is absent here,
        // and neither do a requirement or redirect.
        return withChildren(new ArgumentCommandNode<>(this.name, this.type, getCommand()));
    }

}
