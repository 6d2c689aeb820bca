/*
 * Hooks the mod into Fabric server events: command registration passes the dispatcher to the mod's
 * command set, each player join is forwarded to the announcer, and the announcer also runs at the
 * end of every server tick.
 */
package de.ixlevia.spiffyhud;

import de.ixlevia.spiffyhud.commands.SpiffyCommands;
import de.ixlevia.spiffyhud.networking.SpiffyServerAnnouncer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public class SpiffyHudFabricServerEvents {

    public static void registerAll() {
        registerCommands();
        registerServerAnnouncer();
    }

    private static void registerCommands() {
        // The build context and environment are ignored; only the dispatcher is passed on.
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, environment) -> SpiffyCommands.registerAll(dispatcher));
    }

    private static void registerServerAnnouncer() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> SpiffyServerAnnouncer.onPlayerJoined(handler.method_32311()));
        ServerTickEvents.END_SERVER_TICK.register(SpiffyServerAnnouncer::onServerTickEnd);
    }

}
