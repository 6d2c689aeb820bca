// Stand-in for Fabric API's EventFactory: array-backed events only.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public final class EventFactory {

    private EventFactory() {
    }

    /** An event whose invoker, made by the factory from the listener array, calls every listener in order. */
    public static @NotNull <T> Event<T> createArrayBacked(@NotNull Class<? super T> type, @NotNull Function<T[], T> invokerFactory) {
        // Fabric also has an overload taking an empty invoker, and events with phases; neither
        // exists here.
        return new ArrayBackedEvent<>(type, invokerFactory);
    }

    private static final class ArrayBackedEvent<T> extends Event<T> {

        private final Function<T[], T> invokerFactory;
        private T[] listeners;

        @SuppressWarnings("unchecked")
        private ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.invokerFactory = invokerFactory;
            this.listeners = (T[]) Array.newInstance(type, 0);
            this.invoker = invokerFactory.apply(this.listeners);
        }

        @Override
        public synchronized void register(@NotNull T listener) {
            Objects.requireNonNull(listener, "listener");
            T[] grown = Arrays.copyOf(this.listeners, this.listeners.length + 1);
            grown[grown.length - 1] = listener;
            this.listeners = grown;
            this.invoker = this.invokerFactory.apply(grown);
        }

    }

}
