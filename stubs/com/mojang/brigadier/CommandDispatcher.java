// Stand-in for Mojang's Brigadier (not served by any registry here): holds the command tree,
// runs a typed command and offers completions for it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    // Nameless node whose children are the registered top-level commands.
    private final CommandNode<S> root = new CommandNode<>("", source -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    // Words are separated by single spaces; the node reached by the last word runs its command.
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(input.split(" ", -1), input, source, arguments);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // Completes the last word (after the last space, possibly empty) from the node the words
    // before it lead to. A path that does not parse gives no suggestions.
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int lastSpace = input.lastIndexOf(' ');
        String partial = input.substring(lastSpace + 1);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        if (lastSpace >= 0) {
            try {
                node = walk(input.substring(0, lastSpace).split(" ", -1), input, source, arguments);
            } catch (CommandSyntaxException e) {
                return CompletableFuture.completedFuture(new Suggestions(List.of()));
            }
        }
        CommandContext<S> context = new CommandContext<>(source, arguments);
        List<String> found = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode) {
                if (child.getName().startsWith(partial)) {
                    found.add(child.getName());
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                SuggestionProvider<S> provider = argument.getCustomSuggestions();
                if (provider != null) {
                    found.addAll(provider.getSuggestions(context, new SuggestionsBuilder(partial)).join().getList());
                }
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(found));
    }

    // Follows the words from the root, storing each parsed argument under its node's name.
    private CommandNode<S> walk(String[] words, String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (String word : words) {
            node = child(node, word, input, source, arguments);
        }
        return node;
    }

    // Literal children are tried first, then argument children in the order they were added.
    // Children whose requirement fails for the source are skipped as if absent.
    private CommandNode<S> child(CommandNode<S> node, String word, String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.canUse(source) && child.getName().equals(word)) {
                return child;
            }
        }
        CommandSyntaxException firstFailure = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<S, ?> argument && child.canUse(source)) {
                try {
                    arguments.put(child.getName(), argument.parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    if (firstFailure == null) {
                        firstFailure = e;
                    }
                }
            }
        }
        throw firstFailure != null ? firstFailure : new CommandSyntaxException("Unknown command: " + input);
    }
}
