// Stand-in for Minecraft's Identifier / ResourceLocation (intermediary class_2960): a namespace and a path;
// no character validation.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

/**
 * A namespace and path pair; equality, hashing and the "ns:path" text all use both parts.
 */
public final class class_2960 {

    @NotNull private final String namespace;
    @NotNull private final String path;

    private class_2960(@NotNull String namespace, @NotNull String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** fromNamespaceAndPath */
    @NotNull
    public static class_2960 method_60655(@NotNull String namespace, @NotNull String path) {
        return new class_2960(namespace, path);
    }

    /** parse: "ns:path"; without a colon the namespace is "minecraft". */
    @NotNull
    public static class_2960 method_60654(@NotNull String text) {
        // Splits at the first colon only, so "a:b:c" keeps path "b:c", where the game would throw
        // instead.
        int colon = text.indexOf(':');
        if (colon < 0) {
            return new class_2960("minecraft", text);
        }
        String namespace = text.substring(0, colon);
        return new class_2960(namespace.isEmpty() ? "minecraft" : namespace, text.substring(colon + 1));
    }

    /** getPath */
    @NotNull
    public String method_12832() {
        return this.path;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof class_2960 other && this.namespace.equals(other.namespace) && this.path.equals(other.path));
    }

    @Override
    public int hashCode() {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
