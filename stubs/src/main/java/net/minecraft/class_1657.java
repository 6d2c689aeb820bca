// Stand-in for Minecraft's Player (intermediary class_1657): a player that is never a spectator, with its last
// death location.
package net.minecraft;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class class_1657 extends class_1309 {

    private static final class_1299<class_1657> TYPE = new class_1299<>(class_1311.field_17715);

    @NotNull private Optional<class_4208> lastDeathLocation = Optional.empty();

    /** Stand-in constructor (the game takes a GameProfile); the entity type has category MISC. */
    public class_1657(@Nullable class_1937 level, @NotNull String name) {
        // The name argument is ignored, while the game keeps the name in the player's GameProfile.
        super(TYPE, level);
    }

    /** isSpectator: the stand-in has no game modes, so never. */
    public boolean method_7325() {
        return false;
    }

    /** getLastDeathLocation */
    @NotNull
    public Optional<class_4208> method_43122() {
        return this.lastDeathLocation;
    }

    /** setLastDeathLocation */
    public void method_43120(@NotNull Optional<class_4208> location) {
        this.lastDeathLocation = location;
    }
}
