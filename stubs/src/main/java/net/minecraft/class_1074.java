// Stand-in for Minecraft's I18n (intermediary class_1074): English only, read once from the
// assets/<namespace>/lang/en_us.json files on the class path, one namespace per mod (the id in each
// fabric.mod.json) plus "minecraft".
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class class_1074 {

    @Nullable private static Map<String, String> translations;

    private class_1074() {
    }

    /**
     * get: the translation of the key with {@code %s}-style args filled in by String.format, or the key
     * itself when no en_us.json has it.
     */
    @NotNull
    public static String method_4662(@NotNull String key, Object... args) {
        String value = translations().get(key);
        if (value == null) {
            return key;
        }
        try {
            return String.format(value, args);
        } catch (IllegalFormatException e) {
            // The game's I18n returns the text prefixed with "Format error: " here, while this
            // stub returns the bare translation.
            return value;
        }
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            translations = load();
        }
        return translations;
    }

    /** Earlier class path entries win when two files define the same key; broken files are skipped. */
    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Set<String> namespaces = new LinkedHashSet<>();
            namespaces.add("minecraft");
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                namespaces.add(read(url).getAsJsonObject().get("id").getAsString());
            }
            for (String namespace : namespaces) {
                for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    // In the game, a later resource pack overrides an earlier one for the same
                    // key, the reverse of putIfAbsent here.
                    read(url).getAsJsonObject().entrySet().forEach(entry -> map.putIfAbsent(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // What was read so far stays.
        }
        return map;
    }

    private static JsonElement read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
