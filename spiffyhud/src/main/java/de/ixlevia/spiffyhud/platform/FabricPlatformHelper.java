/*
 * Answers IPlatformHelper by asking the FabricLoader singleton on every call; nothing is cached.
 */
package de.ixlevia.spiffyhud.platform;

import de.ixlevia.spiffyhud.platform.services.IPlatformHelper;

import net.fabricmc.loader.api.FabricLoader;

public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public boolean isModLoaded(String modId) {
        // modId is passed on unchanged, so it must be the loader's mod id.
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

}
