/*
 * Builds the /spiffyhud marker command tree with Brigadier and turns each run into a MarkerPayload
 * for the executing player. The server keeps no marker state of its own; the client stores what it
 * receives. Both handlers go through send, which first checks that the player's client registered
 * the payload type. A failed check sends an error and returns 0 without feedback, so Brigadier
 * counts the command as not successful.
 */
package de.ixlevia.spiffyhud.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.ixlevia.spiffyhud.networking.packets.MarkerPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.NotNull;

/**
 * {@code /spiffyhud marker set <group> <name> <x> <z> [<color>]} and
 * {@code /spiffyhud marker remove <group> <name>}: change a world marker on the executing
 * player's own minimap.
 */
public final class SpiffyCommands {

    private SpiffyCommands() {
    }

    public static void registerAll(@NotNull CommandDispatcher<class_2168> dispatcher) {
        // Group and name use StringArgumentType.word(), so neither can contain spaces. The z node
        // has two executes: without a color setMarker gets "", and with one it gets the greedy
        // rest of the line.
        dispatcher.register(class_2170.method_9247("spiffyhud")
                .then(class_2170.method_9247("marker")
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("group", StringArgumentType.word())
                                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                                .then(class_2170.method_9244("x", DoubleArgumentType.doubleArg())
                                                        .then(class_2170.method_9244("z", DoubleArgumentType.doubleArg())
                                                                .executes(context -> setMarker(context, ""))
                                                                // The color takes the rest of the line, so "#AARRGGBB" needs no quotes.
                                                                .then(class_2170.method_9244("color", StringArgumentType.greedyString())
                                                                        .executes(context -> setMarker(context, StringArgumentType.getString(context, "color")))))))))
                        .then(class_2170.method_9247("remove")
                                .then(class_2170.method_9244("group", StringArgumentType.word())
                                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                                .executes(SpiffyCommands::removeMarker))))));
    }

    private static int setMarker(@NotNull CommandContext<class_2168> context, @NotNull String color) throws CommandSyntaxException {
        String group = StringArgumentType.getString(context, "group");
        String name = StringArgumentType.getString(context, "name");
        double x = DoubleArgumentType.getDouble(context, "x");
        double z = DoubleArgumentType.getDouble(context, "z");
        // Coordinates travel as text from String.valueOf, so -20 is sent as "-20.0" and parsed
        // again on the client. A missing color is sent as the empty string, and a given one is
        // trimmed.
        MarkerPayload payload = new MarkerPayload(MarkerPayload.ACTION_SET, group, name, String.valueOf(x), String.valueOf(z), color.trim());
        // If send fails it has already sent an error, so this returns 0 without success feedback.
        if (!send(context.getSource(), payload)) {
            return 0;
        }
        // Success feedback is built only after the payload has been sent.
        context.getSource().method_9226(() -> class_2561.method_43470("Marker \"" + name + "\" of group \"" + group + "\" set to " + x + ", " + z + "."), false);
        return Command.SINGLE_SUCCESS;
    }

    private static int removeMarker(@NotNull CommandContext<class_2168> context) throws CommandSyntaxException {
        String group = StringArgumentType.getString(context, "group");
        String name = StringArgumentType.getString(context, "name");
        // A remove carries only the group and name, with empty strings in the position and color
        // slots.
        if (!send(context.getSource(), new MarkerPayload(MarkerPayload.ACTION_REMOVE, group, name, "", "", ""))) {
            return 0;
        }
        context.getSource().method_9226(() -> class_2561.method_43470("Marker \"" + name + "\" of group \"" + group + "\" removed."), false);
        return Command.SINGLE_SUCCESS;
    }

    /** Sends the payload to the executing player; fails when that player's client can't receive it. */
    private static boolean send(@NotNull class_2168 source, @NotNull MarkerPayload payload) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        // canSend is true only if the client announced this payload type; without it the payload
        // is never sent.
        if (!ServerPlayNetworking.canSend(player, MarkerPayload.TYPE)) {
            source.method_9213(class_2561.method_43470("Markers need SpiffyHUD on your client."));
            return false;
        }
        ServerPlayNetworking.send(player, payload);
        return true;
    }

}
