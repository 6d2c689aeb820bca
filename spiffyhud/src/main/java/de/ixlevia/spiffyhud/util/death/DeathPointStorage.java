/*
 * Reads the local player's last death location from the client player on every call and wraps it
 * in a StoredDeathPoint. StoredDeathPoint answers dimension checks and gives block-center
 * coordinates. Nothing is stored between calls, so each get() reflects the player at that moment.
 */
package de.ixlevia.spiffyhud.util.death;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_4208;
import net.minecraft.class_638;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The local player's last death point, read from where the game keeps it: on the player.
 */
public final class DeathPointStorage {

    private DeathPointStorage() {
    }

    /** The last death point of the local player, or null when there is no player or no death. */
    @Nullable
    public static StoredDeathPoint get() {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) {
            return null;
        }
        // method_43122 yields an Optional, so a player with no recorded death gives null rather
        // than an empty point.
        return player.method_43122().map(StoredDeathPoint::new).orElse(null);
    }

    public static final class StoredDeathPoint {

        @NotNull
        private final class_4208 location;

        private StoredDeathPoint(@NotNull class_4208 location) {
            this.location = location;
        }

        /** Whether the player died in the dimension of the given level. */
        public boolean dimensionMatches(@NotNull class_638 level) {
            return this.location.comp_2207().equals(level.method_27983());
        }

        /** The x of the block's center. */
        public double getX() {
            // Adding 0.5 moves from the block's corner to its center: block x -3 gives -2.5, and
            // block x 4 gives 4.5.
            return this.location.comp_2208().method_10263() + 0.5;
        }

        /** The z of the block's center. */
        public double getZ() {
            return this.location.comp_2208().method_10260() + 0.5;
        }

    }

}
