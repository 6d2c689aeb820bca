/*
 * Keeps the minimap's lists of nearby mobs, other players and markers, rebuilt under a time
 * throttle. A refreshEntities call less than 100 ms after its last rebuild, or a refreshMarkers
 * call less than 250 ms after its last rebuild, leaves the previous lists untouched. The clear
 * methods empty the lists and reset the timestamp, so the next refresh call rebuilds at once.
 * Callers read the package-visible lists directly.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import de.ixlevia.fancymenu.customization.placeholder.PlaceholderParser;
import de.ixlevia.fancymenu.util.SerializationHelper;
import de.ixlevia.fancymenu.util.rendering.DrawableColor;
import de.ixlevia.fancymenu.util.resource.ResourceSupplier;
import de.ixlevia.fancymenu.util.resource.resources.texture.ITexture;
import de.ixlevia.spiffyhud.customization.marker.MarkerData;
import de.ixlevia.spiffyhud.customization.marker.MarkerStorage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_638;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MinimapPointsOfInterest {

    private static final long ENTITY_REFRESH_MILLIS = 100;
    private static final long MARKER_REFRESH_MILLIS = 250;
    /**
     * The cap applies to each list, so up to 160 hostile and 160 passive mobs can be kept. Further
     * matches in the query are dropped.
     */
    private static final int MAX_MOBS = 160;
    private static final int MAX_PLAYERS = 64;
    /**
     * Players farther than this above or below self are left out. For example, a player 40 blocks
     * apart is dropped, and one exactly 32 apart is kept.
     */
    static final double VERTICAL_RANGE = 32.0;

    final List<class_1308> hostileMobs = new ArrayList<>();
    final List<class_1308> passiveMobs = new ArrayList<>();
    final List<class_1657> players = new ArrayList<>();
    final List<Marker> markers = new ArrayList<>();

    /**
     * Starts at 0, so the first refresh call always rebuilds.
     */
    private long lastEntityRefresh = 0;
    private long lastMarkerRefresh = 0;

    void refreshEntities(@NotNull class_638 level, @NotNull class_1657 self, double radiusBlocks,
                         boolean hostile, boolean passive, boolean otherPlayers) {
        long now = System.currentTimeMillis();
        // For example, if the last rebuild was at 1000 ms, a call at 1080 returns with the old
        // lists and a call at 1100 rebuilds.
        if ((now - this.lastEntityRefresh) < ENTITY_REFRESH_MILLIS) {
            return;
        }
        this.lastEntityRefresh = now;
        // The lists are cleared before the flags are checked, so any kind whose flag is off ends
        // up empty.
        this.hostileMobs.clear();
        this.passiveMobs.clear();
        this.players.clear();

        if (hostile || passive) {
            // Horizontal search uses the map radius, vertical search is limited to a fixed range.
            class_238 searchBox = self.method_5829().method_1009(radiusBlocks, VERTICAL_RANGE, radiusBlocks);
            List<class_1308> mobs = level.method_8390(class_1308.class, searchBox,
                    entity -> entity.method_5805() && !entity.method_5767());
            for (class_1308 mob : mobs) {
                // A mob counts as hostile only when method_5864().method_5891() equals
                // class_1311.field_6302. Every other mob goes to the passive list.
                boolean isHostile = mob.method_5864().method_5891() == class_1311.field_6302;
                if (isHostile && hostile && this.hostileMobs.size() < MAX_MOBS) {
                    this.hostileMobs.add(mob);
                }
                if (!isHostile && passive && this.passiveMobs.size() < MAX_MOBS) {
                    this.passiveMobs.add(mob);
                }
            }
        }

        if (otherPlayers) {
            // Players are filtered only by the checks below and by vertical distance. Unlike mobs,
            // they have no horizontal radius limit.
            for (class_1657 other : level.method_18456()) {
                if (other == self || other.method_7325() || other.method_5767()) {
                    continue;
                }
                if (Math.abs(other.method_23318() - self.method_23318()) > VERTICAL_RANGE) {
                    continue;
                }
                this.players.add(other);
                // Stops after the 64th accepted player.
                if (this.players.size() >= MAX_PLAYERS) {
                    break;
                }
            }
        }
    }

    void clearEntities() {
        this.hostileMobs.clear();
        this.passiveMobs.clear();
        this.players.clear();
        this.lastEntityRefresh = 0;
    }

    /**
     * A changed markerGroup takes effect only at the next rebuild, up to 250 ms later, unless
     * clearMarkers runs first.
     */
    void refreshMarkers(@NotNull String markerGroup, int fallbackColor) {
        long now = System.currentTimeMillis();
        if ((now - this.lastMarkerRefresh) < MARKER_REFRESH_MILLIS) {
            return;
        }
        this.lastMarkerRefresh = now;
        this.markers.clear();
        for (MarkerData data : MarkerStorage.getMarkers(markerGroup)) {
            // The fallback is used when the stored color is null or blank, or when it parses to
            // DrawableColor.EMPTY after placeholders are replaced and the result is trimmed.
            int color = fallbackColor;
            String rawColor = data.getColor();
            if ((rawColor != null) && !rawColor.isBlank()) {
                DrawableColor parsed = DrawableColor.of(PlaceholderParser.replacePlaceholders(rawColor).trim());
                if (parsed != DrawableColor.EMPTY) {
                    color = parsed.getColorInt();
                }
            }
            ResourceSupplier<ITexture> texture = SerializationHelper.INSTANCE.deserializeImageResourceSupplier(data.getDotTexture());
            // Positions come from the resolved x and z. The deserialized texture supplier is
            // stored as it is, and Marker allows it to be null.
            this.markers.add(new Marker(data.getResolvedMarkerPosX(), data.getResolvedMarkerPosZ(), color, texture));
        }
    }

    void clearMarkers() {
        this.markers.clear();
        this.lastMarkerRefresh = 0;
    }

    record Marker(double x, double z, int color, @Nullable ResourceSupplier<ITexture> texture) {
    }
}
