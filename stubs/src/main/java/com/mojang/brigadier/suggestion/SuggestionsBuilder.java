// Stand-in for Brigadier's suggestions builder: keeps the suggestions that complete the last word.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> suggestions;

    public SuggestionsBuilder(String remaining, List<String> suggestions) {
        this.remaining = remaining;
        this.suggestions = suggestions;
    }

    public SuggestionsBuilder suggest(String text) {
        // Keeps prefix matches; Brigadier's adds all but an exact match.
        if (text.startsWith(remaining)) {
            suggestions.add(text);
        }
        return this;
    }

    public CompletableFuture<List<String>> buildFuture() {
        return CompletableFuture.completedFuture(suggestions);
    }
}
