/*
 * Registers both payload types for server-to-client play traffic. The registry rejects a second
 * registration of the same type with IllegalArgumentException, so registerAll must run only once
 * per game.
 */
package de.ixlevia.spiffyhud.networking.packets;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public final class Packets {

    private Packets() {
    }

    /** Registers the mod's server-to-client payload types; runs once, in the common start. */
    public static void registerAll() {
        PayloadTypeRegistry.playS2C().register(ServerAnnouncementPayload.TYPE, ServerAnnouncementPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(MarkerPayload.TYPE, MarkerPayload.CODEC);
    }

}
