// Stand-in for fancymenu's ElementRegistry: element builders by identifier.
package de.ixlevia.fancymenu.customization.element;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ElementRegistry {

    private static final Map<String, ElementBuilder<?>> BUILDERS = new LinkedHashMap<>();

    private ElementRegistry() {
    }

    /** @throws IllegalArgumentException when a builder with the same identifier is already registered */
    public static synchronized void register(@NotNull ElementBuilder<?> builder) {
        String id = builder.getIdentifier();
        if (BUILDERS.containsKey(id)) {
            throw new IllegalArgumentException("An element builder with the identifier '" + id + "' is already registered");
        }
        BUILDERS.put(id, builder);
    }

    @Nullable
    public static synchronized ElementBuilder<?> getBuilder(@NotNull String identifier) {
        return BUILDERS.get(identifier);
    }

}
