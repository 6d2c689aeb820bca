// Stand-in for Minecraft's LocalPlayer (intermediary class_746): the client's own player; no input or connection.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public class class_746 extends class_742 {

    public class_746(@NotNull class_638 level, @NotNull String name) {
        super(level, name);
    }
}
