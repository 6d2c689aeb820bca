// Stand-in for Minecraft's Minecraft (intermediary class_310): the single client instance with its level,
// player, font and texture manager; no window, no game loop.
package net.minecraft;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class class_310 {

    @Nullable private static class_310 instance;

    /** The current level (ClientLevel), or null outside a world. */
    @Nullable public class_638 field_1687;
    /** The local player, or null outside a world. */
    @Nullable public class_746 field_1724;
    /** The font. */
    public final class_327 field_1772 = new class_327();

    private final class_1060 textureManager = new class_1060();

    private class_310() {
    }

    /** The single instance, created on first use. */
    @NotNull
    public static synchronized class_310 method_1551() {
        // The game sets its instance once in its own constructor; here the first call creates it.
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    /** The texture manager. */
    @NotNull
    public class_1060 method_1531() {
        return this.textureManager;
    }
}
