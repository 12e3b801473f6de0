// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public record SuggestionsBuilder(String remaining, List<String> texts) {
    public SuggestionsBuilder(String remaining) { this(remaining, new ArrayList<>()); }

    public String getRemaining() { return remaining; }

    /**
     * Keeps text equal to what was typed; Brigadier drops it.
     */
    public SuggestionsBuilder suggest(String text) {
        texts.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(texts)); }
}
