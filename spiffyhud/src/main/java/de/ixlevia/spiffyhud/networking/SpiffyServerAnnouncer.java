/*
 * Queues players as they join and sends each of them one ServerAnnouncementPayload when the server
 * tick ends, but only if their client can receive it. onPlayerJoined and onServerTickEnd share the
 * static JOINED list. A player who joins during a tick is announced at the end of that tick and
 * then dropped from the queue.
 */
package de.ixlevia.spiffyhud.networking;

import de.ixlevia.spiffyhud.networking.packets.ServerAnnouncementPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;

/**
 * Tells each joining player's client that the server runs SpiffyHUD, at the end of the tick the
 * player joined in.
 */
public final class SpiffyServerAnnouncer {

    /** Players who joined since the last tick end. */
    private static final List<class_3222> JOINED = new ArrayList<>();

    private SpiffyServerAnnouncer() {
    }

    /**
     * The list allows duplicates, so a player added twice before a tick end is sent two payloads.
     */
    public static void onPlayerJoined(@NotNull class_3222 player) {
        JOINED.add(player);
    }

    public static void onServerTickEnd(@NotNull MinecraftServer server) {
        if (JOINED.isEmpty()) {
            return;
        }
        for (class_3222 player : JOINED) {
            // Clients without the mod have no receiver for the payload, so they get nothing.
            if (ServerPlayNetworking.canSend(player, ServerAnnouncementPayload.TYPE)) {
                ServerPlayNetworking.send(player, new ServerAnnouncementPayload());
            }
        }
        // Each player is announced once.
        JOINED.clear();
    }

}
