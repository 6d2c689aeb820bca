// Stand-in for Brigadier's StringReader: a cursor over the command text, with what the argument types read.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.jetbrains.annotations.NotNull;

public class StringReader {

    private final String string;
    private int cursor;

    public StringReader(@NotNull String string) {
        this.string = string;
    }

    public @NotNull String getString() {
        return this.string;
    }

    public int getCursor() {
        return this.cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public @NotNull String getRemaining() {
        return this.string.substring(this.cursor);
    }

    public boolean canRead() {
        return this.cursor < this.string.length();
    }

    public char peek() {
        return this.string.charAt(this.cursor);
    }

    public void skip() {
        this.cursor++;
    }

    /** Reads characters 0-9 A-Z a-z _ - . + (possibly none). */
    public @NotNull String readUnquotedString() {
        int start = this.cursor;
        while (canRead() && isUnquotedChar(peek())) {
            skip();
        }
        return this.string.substring(start, this.cursor);
    }

    /**
     * The error texts differ from Brigadier's, which reads "Expected double" and "Invalid double
     * '…'"; the cursor handling matches.
     */
    public double readDouble() throws CommandSyntaxException {
        int start = this.cursor;
        while (canRead() && ((peek() >= '0' && peek() <= '9') || peek() == '.' || peek() == '-')) {
            skip();
        }
        String number = this.string.substring(start, this.cursor);
        if (number.isEmpty()) {
            throw error("Expected a number");
        }
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException ex) {
            this.cursor = start;
            throw error("Invalid number '" + number + "'");
        }
    }

    private @NotNull CommandSyntaxException error(@NotNull String message) {
        return new CommandSyntaxException(message, this.string, this.cursor);
    }

    private static boolean isUnquotedChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

}
