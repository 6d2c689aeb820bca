package de.ixlevia.spiffyhud.util.window;

import de.ixlevia.spiffyhud.platform.Services;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.sdl.SDLHints;

/**
 * Off-screen test client mode: launches the game window hidden and unfocused. Activate by
 * launching with {@value #ENV_VARIABLE}=true (case-insensitive) in a development environment.
 */
public final class OffscreenTestClient {

    private static final Logger LOGGER = LogManager.getLogger();

    public static final String ENV_VARIABLE = "SPIFFYHUD_TEST_OFFSCREEN";

    // Only active in the development environment
    private static final boolean ENABLED = "true".equalsIgnoreCase(System.getenv(ENV_VARIABLE))
            && Services.PLATFORM.isDevelopmentEnvironment();

    static {
        // The environment is read once at class load, so ENABLED never changes afterwards. An
        // unset variable yields null and counts as false.
        if (ENABLED) {
            LOGGER.info("[SPIFFYHUD] Off-screen test client mode is active! The game window stays hidden and unfocused.");
        }
    }

    private OffscreenTestClient() {
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    /**
     * Sets SDL's macOS background-app hint when off-screen test client mode is active, so the
     * process is not promoted to a foreground application.
     */
    public static void prepareBackendInit() {
        if (!ENABLED) {
            return;
        }
        // SDL reads hints when it initializes, so this must run before the backend starts.
        SDLHints.SDL_SetHint("SDL_MAC_BACKGROUND_APP", "1");
    }

    /**
     * @param flags The window flags.
     * @return The window flags with the hidden flag added when off-screen test client mode is active.
     */
    public static long modifyWindowFlags(long flags) {
        // 8L is the hidden-window bit, and the OR keeps other flags, so 0x20 becomes 0x28.
        return ENABLED ? flags | 8L : flags;
    }

}
