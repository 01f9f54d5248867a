// Stand-in for Mojang's Brigadier (served by no registry here): only what setswp and the stand-in server call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    // Parses one word of the input
    T parse(String word) throws CommandSyntaxException;
}
