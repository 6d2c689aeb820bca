// Stand-in for Minecraft's AbstractClientPlayer (intermediary class_742): a player in a ClientLevel; no skins.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public class class_742 extends class_1657 {

    public class_742(@NotNull class_638 level, @NotNull String name) {
        super(level, name);
    }
}
