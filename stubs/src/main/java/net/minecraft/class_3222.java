// Stand-in for Minecraft's ServerPlayer (intermediary class_3222): a named player on the server side.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;

public class class_3222 extends class_1657 {

    /** The server is not kept: nothing the mod calls reads it. */
    public class_3222(@NotNull MinecraftServer server, @NotNull String name) {
        super(null, name);
    }

}
