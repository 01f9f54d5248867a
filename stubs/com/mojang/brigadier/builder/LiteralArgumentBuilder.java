// Stand-in for Mojang's Brigadier (served by no registry here): only what setswp and the stand-in server call.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public LiteralCommandNode<S> build() {
        return addArguments(new LiteralCommandNode<>(literal, getCommand(), getRequirement()));
    }
}
