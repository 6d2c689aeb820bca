/*
 * Creates a real GLFW window under the off-screen hooks and checks that it comes out hidden and
 * unfocused. The test is skipped, not failed, when there is no X display outside CI.
 */
package de.ixlevia.spiffyhud.util.window;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Surefire sets SPIFFYHUD_TEST_OFFSCREEN=true and -Dfabric.development=true; CI starts Xvfb. */
class OffscreenTestClientTest {

    @Test
    void hooksGiveHiddenUnfocusedWindow() {
        assumeTrue(System.getenv("DISPLAY") != null || "true".equals(System.getenv("CI")), "no X display outside CI");
        assertTrue(OffscreenTestClient.isEnabled());
        // The order the game runs them in: backend start, then window creation.
        OffscreenTestClient.prepareBackendInit();
        assertTrue(GLFW.glfwInit(), "glfwInit");
        try {
            GLFW.glfwDefaultWindowHints();
            // GLFW_NO_API creates no graphics context, so the test needs no OpenGL driver.
            GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
            // prepareWindowCreation must run after glfwDefaultWindowHints, which resets every
            // window hint and would otherwise drop its hints.
            OffscreenTestClient.prepareWindowCreation();
            long window = GLFW.glfwCreateWindow(320, 240, "SpiffyHUD off-screen test", 0L, 0L);
            assertNotEquals(0L, window, "glfwCreateWindow");
            assertEquals(GLFW.GLFW_FALSE, GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_VISIBLE));
            assertEquals(GLFW.GLFW_FALSE, GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_FOCUSED));
            GLFW.glfwDestroyWindow(window);
        } finally {
            // glfwTerminate also destroys a window left open when an assertion fails before
            // glfwDestroyWindow.
            GLFW.glfwTerminate();
        }
    }

}
