/*
 * Holds one marker, with every field final. The name is the key MarkerStorage uses to replace or
 * remove a marker. Position strings go through PlaceholderParser and are parsed again on every
 * read, so a marker whose position uses placeholders can move without being set again. Gson writes
 * and reads these fields by name in the markers file.
 */
package de.ixlevia.spiffyhud.customization.marker;

import de.ixlevia.fancymenu.customization.placeholder.PlaceholderParser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One world marker. Position and color are kept as text, so they may hold placeholders that are
 * resolved each time they are read.
 */
public class MarkerData {

    @NotNull
    private final String name;
    @NotNull
    private final String posX;
    @NotNull
    private final String posZ;
    @Nullable
    private final String color;
    @Nullable
    private final String dotTexture;

    public MarkerData(@NotNull String name, @NotNull String posX, @NotNull String posZ, @Nullable String color, @Nullable String dotTexture) {
        this.name = name;
        this.posX = posX;
        this.posZ = posZ;
        this.color = color;
        this.dotTexture = dotTexture;
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    /** The color as stored, placeholders unresolved, or null when none is set. */
    @Nullable
    public String getColor() {
        return this.color;
    }

    /** The texture source of the marker's dot, or null for the style's own pin. */
    @Nullable
    public String getDotTexture() {
        return this.dotTexture;
    }

    public double getResolvedMarkerPosX() {
        return resolvePosition(this.posX);
    }

    public double getResolvedMarkerPosZ() {
        return resolvePosition(this.posZ);
    }

    /** Resolves the placeholders, then parses the number; text that is no number gives 0. */
    private static double resolvePosition(@NotNull String position) {
        try {
            // For example, "12.5" gives 12.5 and "abc" gives 0.0, which puts such a marker on the
            // zero line of that axis.
            return Double.parseDouble(PlaceholderParser.replacePlaceholders(position).trim());
        } catch (NumberFormatException ex) {
            return 0.0;
        }
    }

}
