// Stand-in for Brigadier's LiteralArgumentBuilder: builds a literal node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

import org.jetbrains.annotations.NotNull;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static @NotNull <S> LiteralArgumentBuilder<S> literal(@NotNull String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public LiteralCommandNode<S> build() {
        // The node gets only the name, the command and the children, with none of the requirement,
        // redirect or fork that Brigadier passes on.
        return withChildren(new LiteralCommandNode<>(this.literal, getCommand()));
    }

}
