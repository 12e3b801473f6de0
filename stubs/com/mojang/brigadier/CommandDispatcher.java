// Stand-in for Brigadier's CommandDispatcher: parses, checks requires(), runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    /**
     * Returns nothing here; Brigadier's register returns the built LiteralCommandNode.
     */
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /**
     * Splits on single spaces, unlike Brigadier, which reads input with a StringReader so that one
     * argument, such as a quoted string, can contain spaces.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.split(" ")) node = child(node, word, source, arguments);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Completes the last, partial word; input that leads nowhere gets none. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int end = input.lastIndexOf(' ');
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(end + 1));
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        try {
            if (end >= 0) for (String word : input.substring(0, end).split(" ", -1)) node = child(node, word, source, arguments);
            for (ArgumentBuilder<S, ?> child : children(node, source)) child.listSuggestions(new CommandContext<>(source, arguments), builder);
        } catch (CommandSyntaxException e) {
            // nothing more to suggest
        }
        return builder.buildFuture();
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        for (ArgumentBuilder<S, ?> child : children(node, source)) {
            try {
                if (child.accepts(word, arguments)) return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }

    /** The children whose requirement the source meets, literals before arguments. */
    private List<ArgumentBuilder<S, ?>> children(ArgumentBuilder<S, ?> node, S source) {
        return node.getArguments().stream().filter(child -> child.getRequirement().test(source))
            .sorted(Comparator.comparing(child -> child instanceof RequiredArgumentBuilder)).toList();
    }
}
