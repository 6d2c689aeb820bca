// Stand-in for Minecraft's ResourceKey (intermediary class_5321): a location only (no registry name); keys
// are interned, so equal keys are also the same object, as in the game.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class class_5321<T> {

    private static final Map<class_2960, class_5321<?>> KEYS = new ConcurrentHashMap<>();

    @NotNull private final class_2960 location;

    private class_5321(@NotNull class_2960 location) {
        this.location = location;
    }

    /** Stand-in factory (the game's takes the registry key too): the one key for the location. */
    @SuppressWarnings("unchecked")
    @NotNull
    public static <T> class_5321<T> of(@NotNull class_2960 location) {
        return (class_5321<T>) KEYS.computeIfAbsent(location, class_5321::new);
    }

    @Override
    public boolean equals(Object o) {
        // Only the location counts: the game keys by registry too, so equal locations from two
        // registries are equal here only.
        return this == o || (o instanceof class_5321<?> other && this.location.equals(other.location));
    }

    @Override
    public int hashCode() {
        return this.location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + this.location + "]";
    }
}
