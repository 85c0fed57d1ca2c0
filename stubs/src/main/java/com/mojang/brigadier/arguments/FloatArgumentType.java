// Stand-in for Brigadier's float argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class FloatArgumentType {
    public static ArgumentType<Float> floatArg(float min, float max) {
        // Accepts 1e0, which Brigadier rejects.
        return ArgumentType.number("float", Float::valueOf, min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }
}
