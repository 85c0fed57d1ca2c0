// Stand-in for Brigadier's argument type: parses one word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

@FunctionalInterface
public interface ArgumentType<T> {
    /**
     * Brigadier parses from a StringReader, not one word.
     */
    T parse(String word) throws CommandSyntaxException;

    /** A number read by parser that must lie between min and max */
    static <N extends Number & Comparable<N>> ArgumentType<N> number(String kind, Function<String, N> parser, N min, N max) {
        return word -> {
            N value;
            try {
                value = parser.apply(word);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Expected " + kind + ", found '" + word + "'");
            }
            if (value.compareTo(min) < 0 || value.compareTo(max) > 0) {
                throw new CommandSyntaxException(kind + " must be between " + min + " and " + max + ", found " + value);
            }
            return value;
        };
    }
}
