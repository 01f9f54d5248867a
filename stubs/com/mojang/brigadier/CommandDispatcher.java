// Stand-in for Mojang's Brigadier (served by no registry here): only what setswp and the stand-in server call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    // Registering a literal that is already here merges its branches into it
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = parse(root, input.split(" ", -1), 0, arguments, source);
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    // A literal child that matches the word is taken; else the argument children are tried in the order
    // registered, and the first that parses the whole remainder up to a command wins; a child whose
    // requirement the source fails is not there for it
    private Command<S> parse(CommandNode<S> node, String[] words, int next, Map<String, Object> arguments, S source)
            throws CommandSyntaxException {
        if (next == words.length) {
            return node.getCommand();
        }
        CommandNode<S> literal = node.getChild(words[next]);
        if (literal instanceof LiteralCommandNode && literal.canUse(source)) {
            return parse(literal, words, next + 1, arguments, source);
        }
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode || !child.canUse(source)) continue;
            try {
                Map<String, Object> parsed = new HashMap<>(arguments);
                parsed.put(child.getName(), child.getType().parse(words[next]));
                Command<S> command = parse(child, words, next + 1, parsed, source);
                if (command != null) {
                    arguments.putAll(parsed);
                    return command;
                }
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        if (error != null) throw error;
        return null;
    }
}
