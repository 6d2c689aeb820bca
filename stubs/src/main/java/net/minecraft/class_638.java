// Stand-in for Minecraft's ClientLevel (intermediary class_638): a level with a chunk cache and an entity
// list; no connection, no rendering.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class class_638 extends class_1937 {

    @NotNull private final class_631 chunkCache = new class_631(this);

    /** Stand-in constructor (the game's takes the connection, level data and more). */
    public class_638(@NotNull class_5321<class_1937> dimension, @NotNull class_2874 dimensionType, int minY, int height) {
        super(dimension, dimensionType, minY, height);
    }

    /** getChunkSource */
    @NotNull
    public class_631 method_2935() {
        return this.chunkCache;
    }

    /** players: every AbstractClientPlayer added to the level, in the order added. */
    @NotNull
    public List<class_742> method_18456() {
        // A new list on every call, so changes to it never reach the level, unlike the game's live
        // player list.
        List<class_742> players = new ArrayList<>();
        for (class_1297 entity : this.entities) {
            if (entity instanceof class_742 player) {
                players.add(player);
            }
        }
        return players;
    }

    /** addEntity: adds the entity (players too); adding the same entity again does nothing. */
    public void method_53875(@NotNull class_1297 entity) {
        if (!this.entities.contains(entity)) {
            this.entities.add(entity);
        }
    }
}
