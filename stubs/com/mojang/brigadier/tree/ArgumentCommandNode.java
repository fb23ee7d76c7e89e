// Stand-in for Mojang's Brigadier (not served by any registry here): a node matched by any word
// its argument type parses; the value is stored under the node's name.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> customSuggestions;

    // customSuggestions is null when the argument offers no completions.
    public ArgumentCommandNode(String name, ArgumentType<T> type, SuggestionProvider<S> customSuggestions, Predicate<S> requirement, Command<S> command) {
        super(name, requirement, command);
        this.type = type;
        this.customSuggestions = customSuggestions;
    }

    public SuggestionProvider<S> getCustomSuggestions() {
        return customSuggestions;
    }

    // The whole word must be used up by the type, so "12abc" is not an integer.
    public T parse(String word) throws CommandSyntaxException {
        StringReader reader = new StringReader(word);
        T value = type.parse(reader);
        if (reader.canRead()) {
            throw new CommandSyntaxException("Invalid argument: " + word);
        }
        return value;
    }
}
