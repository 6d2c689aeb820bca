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

    /** Reads a string in double or single quotes; a backslash escapes the quote or a backslash. */
    public @NotNull String readQuotedString() throws CommandSyntaxException {
        if (!canRead() || !isQuote(peek())) {
            throw error("Expected a quote to start a string");
        }
        char quote = this.string.charAt(this.cursor++);
        StringBuilder result = new StringBuilder();
        while (canRead()) {
            char c = this.string.charAt(this.cursor++);
            if (c == quote) {
                return result.toString();
            }
            if (c == '\\') {
                if (!canRead() || (peek() != quote && peek() != '\\')) {
                    throw error("Invalid escape in a quoted string");
                }
                c = this.string.charAt(this.cursor++);
            }
            result.append(c);
        }
        throw error("Unclosed quoted string");
    }

    /** A quoted string when the next character is a quote, otherwise an unquoted one. */
    public @NotNull String readString() throws CommandSyntaxException {
        if (canRead() && isQuote(peek())) {
            return readQuotedString();
        }
        return readUnquotedString();
    }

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

    private static boolean isQuote(char c) {
        return c == '"' || c == '\'';
    }

    private static boolean isUnquotedChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

}
