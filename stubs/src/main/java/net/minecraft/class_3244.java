// Stand-in for Minecraft's ServerGamePacketListenerImpl (intermediary class_3244): a player's connection
// handler; only holds the player.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public class class_3244 {

    private final class_3222 player;

    public class_3244(@NotNull class_3222 player) {
        this.player = player;
    }

    /** getPlayer */
    public @NotNull class_3222 method_32311() {
        return this.player;
    }

}
