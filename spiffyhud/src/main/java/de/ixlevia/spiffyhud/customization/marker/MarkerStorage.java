/*
 * Keeps the world markers in memory as a map from group to list. The map is loaded lazily from
 * config/spiffyhud/markers.json on first access and the whole file is rewritten after each change.
 * Every public method is synchronized on the class, so the first load, the list edits and the save
 * that follows happen under one lock. Readers get copies, never the live lists, so no one can
 * change storage except through setMarker and removeMarker.
 */
package de.ixlevia.spiffyhud.customization.marker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The world markers, kept per group and saved to one JSON file in the config folder.
 */
public final class MarkerStorage {

    private static final Logger LOGGER = LogManager.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The TypeToken keeps the generic type Gson needs, and LinkedHashMap keeps groups in file
     * order.
     */
    private static final Type GROUPS_TYPE = new TypeToken<LinkedHashMap<String, List<MarkerData>>>() {}.getType();

    /** Markers by group, each group in the order its markers were first set. Read from the file on first use. */
    @Nullable
    private static Map<String, List<MarkerData>> groups;

    private MarkerStorage() {
    }

    /** A copy of the group's markers; empty for a group that has none. */
    @NotNull
    public static synchronized List<MarkerData> getMarkers(@NotNull String group) {
        List<MarkerData> markers = getGroups().get(group);
        // List.copyOf returns an unmodifiable snapshot, so later changes to the group do not reach
        // callers.
        return (markers != null) ? List.copyOf(markers) : List.of();
    }

    /** Adds the marker to its group, replacing one of the same name in place, and saves. */
    public static synchronized void setMarker(@NotNull String group, @NotNull MarkerData marker) {
        // An unknown group is created empty here, and it is saved along with its first marker.
        List<MarkerData> markers = getGroups().computeIfAbsent(group, key -> new ArrayList<>());
        int index = indexOf(markers, marker.getName());
        if (index >= 0) {
            // Replacing keeps the list position, so setting "camp" again leaves it where it was
            // first added.
            markers.set(index, marker);
        } else {
            markers.add(marker);
        }
        save();
    }

    /** Removes the named marker and saves; false when the group has no such marker. */
    public static synchronized boolean removeMarker(@NotNull String group, @NotNull String name) {
        List<MarkerData> markers = getGroups().get(group);
        int index = (markers != null) ? indexOf(markers, name) : -1;
        if (index < 0) {
            return false;
        }
        markers.remove(index);
        // A group left with no markers is dropped, so the file never keeps empty lists.
        if (markers.isEmpty()) {
            getGroups().remove(group);
        }
        save();
        return true;
    }

    /** (Re)reads the file; a missing or broken file leaves no markers. */
    static synchronized void load() {
        // A fresh map is assigned before reading, so a missing or unreadable file leaves an empty
        // map rather than null, and getGroups never tries the file again.
        groups = new LinkedHashMap<>();
        Path file = getFile();
        if (!Files.isRegularFile(file)) {
            return;
        }
        try {
            // If reading or parsing throws, nothing has been put into groups yet, so a broken file
            // yields no markers at all rather than some of them.
            Map<String, List<MarkerData>> read = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), GROUPS_TYPE);
            if (read != null) {
                // Each list is copied into an ArrayList so later set and remove calls can change
                // it, whatever list type Gson built.
                read.forEach((group, markers) -> groups.put(group, new ArrayList<>(markers)));
            }
        } catch (IOException | JsonParseException ex) {
            LOGGER.error("[SPIFFYHUD] Failed to read the world markers from " + file + "!", ex);
        }
    }

    @NotNull
    private static Map<String, List<MarkerData>> getGroups() {
        if (groups == null) {
            load();
        }
        return groups;
    }

    private static void save() {
        Path file = getFile();
        try {
            // The spiffyhud folder may not exist on the first save.
            Files.createDirectories(file.getParent());
            // If the write fails it is only logged; the in-memory change stays and is written with
            // the next successful save.
            Files.writeString(file, GSON.toJson(groups, GROUPS_TYPE), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            LOGGER.error("[SPIFFYHUD] Failed to save the world markers to " + file + "!", ex);
        }
    }

    private static int indexOf(@NotNull List<MarkerData> markers, @NotNull String name) {
        // Names match exactly and case-sensitively, and the first match wins.
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @NotNull
    private static Path getFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("spiffyhud").resolve("markers.json");
    }

}
