package de.ixlevia.spiffyhud.util.window;

import de.ixlevia.spiffyhud.platform.Services;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.glfw.GLFW;

/**
 * Off-screen test mode: when enabled via the
 * {@value #ENV_VARIABLE} environment variable, the game window is created hidden
 * and unfocused (GLFW window hints).
 *
 * <p>Outside development environments, or when the flag is absent, every hook is a no-op.
 */
public final class OffscreenTestClient {

    public static final String ENV_VARIABLE = "SPIFFYHUD_TEST_OFFSCREEN";

    private static final Logger LOGGER = LogManager.getLogger();
    private static final boolean ENABLED;

    static {
        // Calling equalsIgnoreCase on the literal handles an unset variable (null) as disabled.
        // Only "true" in any case enables the mode. It is read once at class load, so changing the
        // variable later has no effect.
        ENABLED = "true".equalsIgnoreCase(System.getenv(ENV_VARIABLE))
                && Services.PLATFORM.isDevelopmentEnvironment();
        if (ENABLED) {
            LOGGER.info("[SPIFFYHUD] Off-screen test client mode is active! The game window stays hidden and unfocused.");
        }
    }

    private OffscreenTestClient() {
    }

    /** @return true if the off-screen test client mode is active. */
    public static boolean isEnabled() {
        return ENABLED;
    }

    /**
     * Call BEFORE glfwInit, since GLFW only reads init hints during initialization.
     *
     * <p>Disables the {@code GLFW_COCOA_MENUBAR} init hint.
     */
    public static void prepareBackendInit() {
        if (!ENABLED) {
            return;
        }
        // This hint only matters on macOS; other platforms ignore it.
        GLFW.glfwInitHint(GLFW.GLFW_COCOA_MENUBAR, GLFW.GLFW_FALSE);
    }

    /**
     * Call while creating the game window, BEFORE glfwCreateWindow.
     *
     * <ul>
     *   <li>{@code GLFW_VISIBLE = FALSE}: the window is created hidden.</li>
     *   <li>{@code GLFW_FOCUSED = FALSE}: the window does not take focus on creation.</li>
     *   <li>{@code GLFW_FOCUS_ON_SHOW = FALSE}: showing the window does not focus it.</li>
     * </ul>
     */
    public static void prepareWindowCreation() {
        if (!ENABLED) {
            return;
        }
        // GLFW keeps these hints for every later window until they are reset.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_FOCUSED, GLFW.GLFW_FALSE);
        // Without this, a later show call would focus the window after all.
        GLFW.glfwWindowHint(GLFW.GLFW_FOCUS_ON_SHOW, GLFW.GLFW_FALSE);
    }

}
