// Stand-in for Mojang's Brigadier (not served by any registry here): reads one argument word.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    // Reads letters, digits and _ - . + up to the first other character.
    public String readUnquotedString() {
        return readWhile("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-.+");
    }

    public int readInt() throws CommandSyntaxException {
        String number = readWhile("0123456789+-");
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected integer");
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer: " + number);
        }
    }

    private String readWhile(String allowed) {
        int start = cursor;
        while (canRead() && allowed.indexOf(string.charAt(cursor)) >= 0) {
            cursor++;
        }
        return string.substring(start, cursor);
    }
}
