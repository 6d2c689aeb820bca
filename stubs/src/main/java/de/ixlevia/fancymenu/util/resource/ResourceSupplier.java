// Stand-in for fancymenu's ResourceSupplier: a source string and the resource it names, already resolved; no loading.
package de.ixlevia.fancymenu.util.resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ResourceSupplier<R> {

    private final String source;
    @Nullable
    private final R resource;

    /** Stand-in constructor: the source text and the resource it resolves to (null while missing). */
    public ResourceSupplier(@NotNull String source, @Nullable R resource) {
        this.source = source;
        this.resource = resource;
    }

    @Nullable
    public R get() {
        return this.resource;
    }

    /** The source text the resource was made from. */
    @NotNull
    public String getSourceWithoutPrefix() {
        return this.source;
    }

}
