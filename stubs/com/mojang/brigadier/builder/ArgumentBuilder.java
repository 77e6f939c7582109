// Stand-in for Brigadier's node builders: one class serves literal nodes (no type) and argument nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    public interface Command<S> {
        int run(CommandContext<S> context) throws CommandSyntaxException;
    }

    public interface ArgumentType<T> {
        T parse(String word) throws CommandSyntaxException;
    }

    private final String name;
    private final ArgumentType<?> type;
    private final Map<String, ArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.put(child.name, child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public int run(String[] words, int index, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (index == words.length) {
            if (command == null) {
                throw new CommandSyntaxException("Unknown or incomplete command");
            }
            return command.run(new CommandContext<>(source, arguments));
        }
        ArgumentBuilder<S> literal = children.get(words[index]);
        if (literal != null && literal.type == null && literal.requirement.test(source)) {
            return literal.run(words, index + 1, source, arguments);
        }
        // Takes the first permitted argument child and never tries a sibling after a parse
        // failure, unlike Brigadier, which weighs every candidate and keeps the best parse.
        for (ArgumentBuilder<S> child : children.values()) {
            if (child.type != null && child.requirement.test(source)) {
                arguments.put(child.name, child.type.parse(words[index]));
                return child.run(words, index + 1, source, arguments);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
