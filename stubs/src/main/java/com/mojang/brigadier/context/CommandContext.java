// Stand-in for Brigadier's CommandContext: the source and the parsed arguments of one command run.
package com.mojang.brigadier.context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CommandContext<S> {

    private final S source;
    private final Map<String, Object> arguments;

    /** Stand-in constructor: the source and the argument values by argument name. */
    public CommandContext(S source, @NotNull Map<String, Object> arguments) {
        this.source = source;
        this.arguments = Collections.unmodifiableMap(new LinkedHashMap<>(arguments));
    }

    public S getSource() {
        return this.source;
    }

    /** The parsed value of the named argument; IllegalArgumentException when absent or of another type. */
    public @NotNull <V> V getArgument(@NotNull String name, @NotNull Class<V> clazz) {
        Object value = this.arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No argument named '" + name + "' in this command");
        }
        // A primitive class such as double.class always fails this check here, whereas Brigadier
        // maps a primitive class to its wrapper before checking.
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is a " + value.getClass().getName() + ", not a " + clazz.getName());
        }
        return clazz.cast(value);
    }

}
