// Stand-in for Brigadier's RequiredArgumentBuilder: a node that parses one word as its argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public boolean isArgument() {
        return true;
    }

    /**
     * The whole word goes to the type here, while Brigadier's ArgumentType.parse reads from a
     * StringReader.
     */
    @Override
    public Object match(String word) throws CommandSyntaxException {
        return type.parse(word);
    }
}
