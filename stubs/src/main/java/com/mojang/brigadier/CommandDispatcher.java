// Stand-in for Brigadier's command dispatcher: walks the registered tree word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    /** Adds a command tree under the root */
    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Parses the input against the tree and runs the command of its last node */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        Command<S> command = walk(input, context).getCommand();
        if (command == null) {
            throw unknown(input);
        }
        return command.run(context);
    }

    /** Completions for the last word of a partial input */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Brigadier's takes parse results and returns a future of Suggestions, not raw text and
        // strings.
        CommandContext<S> context = new CommandContext<>(source);
        int split = input.lastIndexOf(' ') + 1;
        List<String> suggestions = new ArrayList<>();
        walk(input.substring(0, split), context).suggest(input.substring(split), context, suggestions);
        return suggestions;
    }

    private ArgumentBuilder<S> walk(String input, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = word.isEmpty() ? node : node.child(word, context);
            if (node == null) {
                throw unknown(input);
            }
        }
        return node;
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input.trim());
    }
}
