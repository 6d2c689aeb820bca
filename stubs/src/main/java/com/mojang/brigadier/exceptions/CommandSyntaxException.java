// Stand-in for Brigadier's CommandSyntaxException: a command that could not be parsed or run.
package com.mojang.brigadier.exceptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommandSyntaxException extends Exception {

    private final @Nullable String input;
    private final int cursor;

    /** Stand-in constructor: an error without a position in the input. */
    public CommandSyntaxException(@NotNull String message) {
        // Brigadier builds this exception from a CommandExceptionType and a Message, and has
        // getType, getRawMessage and getContext; here the message is a plain string and those
        // methods are absent.
        this(message, null, -1);
    }

    /** Stand-in constructor: an error at the cursor position of the input. */
    public CommandSyntaxException(@NotNull String message, @Nullable String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, followed by the input up to the error position when known. */
    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (this.input == null || this.cursor < 0) {
            return message;
        }
        int end = Math.min(this.cursor, this.input.length());
        String before = this.input.substring(Math.max(0, end - 10), end);
        return message + " at position " + this.cursor + ": " + ((end > 10) ? "..." : "") + before + "<--[HERE]";
    }

}
