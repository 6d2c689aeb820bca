// Stand-in for Fabric API's Event: a list of listeners behind one invoker.
package net.fabricmc.fabric.api.event;

import org.jetbrains.annotations.NotNull;

public abstract class Event<T> {

    /** The current invoker; implementations replace it when listeners change. */
    protected volatile T invoker;

    /** Calls every registered listener, in registration order. */
    public final @NotNull T invoker() {
        return this.invoker;
    }

    /**
     * Fabric also offers registration into a named phase and ordering of phases; this stub has
     * neither.
     */
    public abstract void register(@NotNull T listener);

}
