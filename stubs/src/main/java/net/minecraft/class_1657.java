// Stand-in for Minecraft's Player (intermediary class_1657): a name, spectator flag and last death location.
package net.minecraft;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class class_1657 extends class_1309 {

    private static final class_1299<class_1657> TYPE = new class_1299<>(class_1311.field_17715);

    @NotNull private final String name;
    private boolean spectator;
    @NotNull private Optional<class_4208> lastDeathLocation = Optional.empty();

    /** Stand-in constructor (the game takes a GameProfile); the entity type has category MISC. */
    public class_1657(@Nullable class_1937 level, @NotNull String name) {
        super(TYPE, level);
        this.name = name;
    }

    /** isSpectator */
    public boolean method_7325() {
        return this.spectator;
    }

    /** Stand-in setter for {@link #method_7325()} (the game derives it from the game mode). */
    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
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

    /** Stand-in getter: the player's name (the game returns a Component from its own getName). */
    @NotNull
    public String getName() {
        return this.name;
    }
}
