/*
 * Holds the one IPlatformHelper, a FabricPlatformHelper created when Services is loaded.
 */
package de.ixlevia.spiffyhud.platform;

import de.ixlevia.spiffyhud.platform.services.IPlatformHelper;

/**
 * The loader-specific answers behind the mod's common code.
 */
public class Services {

    public static final IPlatformHelper PLATFORM = new FabricPlatformHelper();

}
