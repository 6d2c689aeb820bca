// Stand-in for Minecraft's Window (intermediary class_1041): only the constructor, as a mixin target.
package net.minecraft;

public class class_1041 {

    /** The game creates its GLFW window (glfwCreateWindow) in this constructor; the stand-in creates none. */
    public class_1041() {
    }
}
