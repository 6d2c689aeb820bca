// Stand-in for fancymenu's SerializationHelper: only image sources, read as texture locations ("ns:path").
package de.ixlevia.fancymenu.util;

import de.ixlevia.fancymenu.util.resource.ResourceSupplier;
import de.ixlevia.fancymenu.util.resource.resources.texture.ITexture;

import net.minecraft.class_2960;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SerializationHelper {

    public static final SerializationHelper INSTANCE = new SerializationHelper();

    /** A texture that is always ready at a fixed location. */
    private record LocationTexture(@NotNull class_2960 location) implements ITexture {

        @Override
        public boolean isReady() {
            // Always ready here, while a fancymenu texture can report not ready while it is still
            // loading.
            return true;
        }

        @Override
        public class_2960 getResourceLocation() {
            return this.location;
        }

    }

    private SerializationHelper() {
    }

    /**
     * Null for a null or blank source; otherwise a supplier of a ready texture whose location is the
     * trimmed source parsed as an identifier.
     */
    @Nullable
    public ResourceSupplier<ITexture> deserializeImageResourceSupplier(@Nullable String source) {
        if (source == null || source.isBlank()) {
            return null;
        }
        return new ResourceSupplier<>(new LocationTexture(class_2960.method_60654(source.trim())));
    }

}
