/*
 * Client entrypoint. It registers the minimap element builder, subscribes the terrain cache to
 * client events and installs receivers for two server payloads. The announcement payload only logs
 * a line. A marker payload is written into MarkerStorage, which saves it to the config file, so
 * markers sent by the server stay on the client.
 */
package de.ixlevia.spiffyhud;

import de.ixlevia.fancymenu.customization.element.ElementRegistry;
import de.ixlevia.fancymenu.util.event.acara.EventHandler;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapElementBuilder;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapTerrainCache;
import de.ixlevia.spiffyhud.customization.marker.MarkerData;
import de.ixlevia.spiffyhud.customization.marker.MarkerStorage;
import de.ixlevia.spiffyhud.networking.packets.MarkerPayload;
import de.ixlevia.spiffyhud.networking.packets.ServerAnnouncementPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class SpiffyHudFabricClient implements ClientModInitializer {

    private static final Logger LOGGER = LogManager.getLogger();

    @Override
    public void onInitializeClient() {
        ElementRegistry.register(new MinimapElementBuilder());
        // The terrain cache scans chunks on every client tick while a minimap asks for terrain.
        EventHandler.INSTANCE.registerListenersOf(MinimapTerrainCache.INSTANCE);
        ClientPlayNetworking.registerGlobalReceiver(ServerAnnouncementPayload.TYPE, (payload, context) -> LOGGER.info("[SPIFFYHUD] The server runs SpiffyHUD."));
        // Marker payloads go straight into storage on receipt, with no check of the group or name.
        ClientPlayNetworking.registerGlobalReceiver(MarkerPayload.TYPE, (payload, context) -> applyMarker(payload));
    }

    private static void applyMarker(@NotNull MarkerPayload payload) {
        // Any action other than ACTION_REMOVE counts as a set.
        if (MarkerPayload.ACTION_REMOVE.equals(payload.action())) {
            MarkerStorage.removeMarker(payload.group(), payload.name());
        } else {
            // The command sends an empty string when no color was given, and that is stored as
            // null. Positions stay as text for MarkerData to resolve on each read, and the dot
            // texture is always null for markers that come over the network.
            String color = payload.color().isEmpty() ? null : payload.color();
            MarkerStorage.setMarker(payload.group(), new MarkerData(payload.name(), payload.posX(), payload.posZ(), color, null));
        }
    }

}
