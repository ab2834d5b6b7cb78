// Stand-in for Mojang Brigadier's CommandSyntaxException (a command that does not parse): plain, written from this mod's calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
