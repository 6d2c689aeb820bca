// Stand-in for Minecraft's I18n (intermediary class_1074): English only, read once from every
// assets/<namespace>/lang/en_us.json on the class path (directories and jars).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class class_1074 {

    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");

    @Nullable private static volatile Map<String, String> translations;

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
            return value;
        }
    }

    private static Map<String, String> translations() {
        Map<String, String> loaded = translations;
        if (loaded == null) {
            synchronized (class_1074.class) {
                loaded = translations;
                if (loaded == null) {
                    loaded = load();
                    translations = loaded;
                }
            }
        }
        return loaded;
    }

    /** Earlier class path entries win when two files define the same key. */
    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        String classPath = System.getProperty("java.class.path", "");
        for (String entry : classPath.split(Pattern.quote(File.pathSeparator))) {
            if (entry.isEmpty()) {
                continue;
            }
            Path path = Path.of(entry);
            try {
                if (Files.isDirectory(path)) {
                    loadDirectory(path, map);
                } else if (Files.isRegularFile(path) && entry.endsWith(".jar")) {
                    loadJar(path, map);
                }
            } catch (IOException | RuntimeException ignored) {
                // An unreadable class path entry or a broken file is skipped.
            }
        }
        return map;
    }

    private static void loadDirectory(Path root, Map<String, String> map) throws IOException {
        Path assets = root.resolve("assets");
        if (!Files.isDirectory(assets)) {
            return;
        }
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path namespace : (Iterable<Path>) namespaces.sorted()::iterator) {
                Path file = namespace.resolve("lang").resolve("en_us.json");
                if (Files.isRegularFile(file)) {
                    try (InputStream in = Files.newInputStream(file)) {
                        read(in, map);
                    }
                }
            }
        }
    }

    private static void loadJar(Path jarPath, Map<String, String> map) throws IOException {
        try (JarFile jar = new JarFile(jarPath.toFile())) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (!entry.isDirectory() && LANG_FILE.matcher(entry.getName()).matches()) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        read(in, map);
                    }
                }
            }
        }
    }

    private static void read(InputStream in, Map<String, String> map) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject()) {
                return;
            }
            JsonObject object = root.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    map.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }
}
