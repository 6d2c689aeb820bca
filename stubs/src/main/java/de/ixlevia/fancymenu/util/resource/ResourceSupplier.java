// Stand-in for fancymenu's ResourceSupplier: the resource a source names, already resolved; no loading.
package de.ixlevia.fancymenu.util.resource;

import org.jetbrains.annotations.Nullable;

public class ResourceSupplier<R> {

    @Nullable
    private final R resource;

    /** Stand-in constructor: the resource the source resolves to (null while missing). */
    public ResourceSupplier(@Nullable R resource) {
        this.resource = resource;
    }

    @Nullable
    public R get() {
        return this.resource;
    }

}
