// Stand-in for Mojang's Brigadier (not served by any registry here): a command that cannot be
// parsed or run; getMessage() is the text shown to the user.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
