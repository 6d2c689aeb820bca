/*
 * Fabric mod entry point: on initialization it registers all packet types first, then the
 * server-side commands and event hooks.
 */
package de.ixlevia.spiffyhud;

import de.ixlevia.spiffyhud.networking.packets.Packets;

import net.fabricmc.api.ModInitializer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpiffyHudFabric implements ModInitializer {

    private static final Logger LOGGER = LogManager.getLogger();

    @Override
    public void onInitialize() {
        Packets.registerAll();
        SpiffyHudFabricServerEvents.registerAll();
    }

}
