// Stand-in for the Fabric loader's FabricLoader: reads the fabric.mod.json files on the class path;
// no mod discovery, no dependency resolution, no class transformation.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static @NotNull FabricLoader getInstance() {
        return INSTANCE;
    }

    /** True when some fabric.mod.json on the class path has this "id". */
    public boolean isModLoaded(@NotNull String id) {
        // Only ids found in fabric.mod.json files count, so built-in ids Fabric also reports, such
        // as minecraft or java, give false here.
        for (JsonObject mod : readModJsons()) {
            JsonElement modId = mod.get("id");
            if (modId != null && modId.isJsonPrimitive() && id.equals(modId.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The system property {@code fabric.development}. */
    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    /** The system property {@code fabric.configDir} (default "config"), read on every call. */
    public @NotNull Path getConfigDir() {
        // No directory is created and the path may stay relative, while Fabric's loader gives the
        // game directory's config folder and creates it.
        return Path.of(System.getProperty("fabric.configDir", "config"));
    }

    /**
     * New instances (no-arg constructor) of the classes named under {@code "entrypoints": {key: [...]}}
     * of every fabric.mod.json on the class path, in class path order.
     */
    public @NotNull <T> List<T> getEntrypoints(@NotNull String key, @NotNull Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        ClassLoader loader = classLoader();
        for (JsonObject mod : readModJsons()) {
            JsonObject entrypointsByKey = mod.getAsJsonObject("entrypoints");
            if (entrypointsByKey == null || !entrypointsByKey.has(key)) {
                continue;
            }
            for (JsonElement entry : entrypointsByKey.getAsJsonArray(key)) {
                // An entry written as an object with value and adapter fails here, where Fabric
                // accepts it.
                String className = entry.getAsString();
                try {
                    Class<?> clazz = Class.forName(className, true, loader);
                    if (!type.isAssignableFrom(clazz)) {
                        throw new IllegalStateException("Entrypoint " + className + " (" + key + ") is not a " + type.getName());
                    }
                    entrypoints.add(type.cast(clazz.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Could not create entrypoint " + className + " (" + key + ")", ex);
                }
            }
        }
        return entrypoints;
    }

    private static @NotNull List<JsonObject> readModJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = classLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return mods;
    }

    private static @NotNull ClassLoader classLoader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return (context != null) ? context : FabricLoader.class.getClassLoader();
    }

}
