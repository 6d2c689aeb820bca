// Stand-in for Minecraft's CommandSourceStack (intermediary class_2168): who runs a command; keeps the
// feedback lines sent to it instead of showing them in a chat.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class class_2168 {

    private final @Nullable class_3222 player;
    private final List<String> feedback = new ArrayList<>();

    /** Stand-in constructor: a source run by the player, or by no player (like the server console). */
    public class_2168(@Nullable class_3222 player) {
        this.player = player;
    }

    /** getPlayerOrException */
    public @NotNull class_3222 method_9207() throws CommandSyntaxException {
        if (this.player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return this.player;
    }

    /** sendSuccess */
    public void method_9226(@NotNull Supplier<class_2561> message, boolean broadcastToOps) {
        // Always calls the supplier and stores its text; broadcastToOps is ignored here, while the
        // game may also relay the message to operators.
        this.feedback.add(message.get().method_10851());
    }

    /** sendFailure */
    public void method_9213(@NotNull class_2561 message) {
        this.feedback.add(message.method_10851());
    }

    /** Stand-in only: the lines sent to this source, in order. */
    public @NotNull List<String> getFeedback() {
        return Collections.unmodifiableList(this.feedback);
    }

}
