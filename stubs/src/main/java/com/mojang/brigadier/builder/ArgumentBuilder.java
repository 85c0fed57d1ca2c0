// Stand-in for Brigadier's literal and required argument builders; each one is also its node in the tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;
    private SuggestionProvider<S> suggestions;

    /** A literal when type is null, else an argument parsed with type */
    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    /** The child that takes this word, its argument parsed into the context; null if none does */
    public ArgumentBuilder<S> child(String word, CommandContext<S> context) throws CommandSyntaxException {
        // Unlike Brigadier, the first argument child takes any word, shadowing later literals, and
        // a failed parse throws instead of trying siblings.
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.name.equals(word)) {
                return child;
            }
            if (child.type != null) {
                context.putArgument(child.name, child.type.parse(word));
                return child;
            }
        }
        return null;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** Adds the children's completions of the word that starts with remaining */
    public void suggest(String remaining, CommandContext<S> context, List<String> out) {
        SuggestionsBuilder builder = new SuggestionsBuilder(remaining, out);
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null) {
                builder.suggest(child.name);
            } else if (child.suggestions != null) {
                child.suggestions.getSuggestions(context, builder).join();
            }
        }
    }
}
