/*
 * Loader queries the common code depends on, implemented by FabricPlatformHelper.
 */
package de.ixlevia.spiffyhud.platform.services;

/**
 * What the mod asks of the mod loader it runs on.
 */
public interface IPlatformHelper {

    boolean isModLoaded(String modId);

    boolean isDevelopmentEnvironment();

}
