/*
 * Caches the minimap's points of interest: nearby hostile and passive mobs, other players, and
 * markers from a named marker group. Each refresh method is throttled by its own timestamp, so it
 * can be called every frame while the lists are rebuilt at most every 100 ms (entities) or 250 ms
 * (markers). Between rebuilds, the lists keep their previous contents and are read directly by
 * package code. The clear methods empty the lists and zero the timestamp, so the next refresh
 * rebuilds at once.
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

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MinimapPointsOfInterest {

    private static final long ENTITY_REFRESH_MILLIS = 100L;
    private static final long MARKER_REFRESH_MILLIS = 250L;
    private static final int MAX_MOBS = 160;
    private static final int MAX_PLAYERS = 64;
    /**
     * Half-height of the mob search box, and the largest Y difference allowed for listed players.
     */
    static final double VERTICAL_RANGE = 32.0;

    final List<Mob> hostileMobs = new ArrayList<>();
    final List<Mob> passiveMobs = new ArrayList<>();
    final List<Player> players = new ArrayList<>();
    final List<Marker> markers = new ArrayList<>();

    private long lastEntityRefresh = 0L;
    private long lastMarkerRefresh = 0L;

    void refreshEntities(@NotNull ClientLevel level, @NotNull Player self, double radiusBlocks, boolean hostile, boolean passive, boolean otherPlayers) {
        long now = System.currentTimeMillis();
        // A call within 100 ms of the last rebuild returns early and leaves the lists untouched.
        if ((now - this.lastEntityRefresh) < ENTITY_REFRESH_MILLIS) return;
        this.lastEntityRefresh = now;
        this.hostileMobs.clear();
        this.passiveMobs.clear();
        this.players.clear();

        if (hostile || passive) {
            // With radius 64, the box reaches 64 blocks past each horizontal side of the player's
            // box and 32 blocks above and below it.
            AABB area = self.getBoundingBox().inflate(radiusBlocks, VERTICAL_RANGE, radiusBlocks);
            for (Mob mob : level.getEntitiesOfClass(Mob.class, area, candidate -> candidate.isAlive() && !candidate.isInvisible())) {
                // Only the MONSTER category counts as hostile; every other category goes to the
                // passive list. Each list keeps at most 160 mobs, in the order the level returns
                // them.
                boolean isHostile = mob.getType().getCategory() == MobCategory.MONSTER;
                if (isHostile && hostile && this.hostileMobs.size() < MAX_MOBS) this.hostileMobs.add(mob);
                if (!isHostile && passive && this.passiveMobs.size() < MAX_MOBS) this.passiveMobs.add(mob);
            }
        }

        if (otherPlayers) {
            for (Player player : level.players()) {
                if (player == self || player.isSpectator() || player.isInvisible()) continue;
                if (Math.abs(player.getY() - self.getY()) > VERTICAL_RANGE) continue;
                this.players.add(player);
                // Stops scanning once 64 players are collected.
                if (this.players.size() >= MAX_PLAYERS) return;
            }
        }
    }

    void clearEntities() {
        this.hostileMobs.clear();
        this.passiveMobs.clear();
        this.players.clear();
        // A zero timestamp makes the next refreshEntities call rebuild immediately, because the
        // elapsed time then exceeds 100 ms.
        this.lastEntityRefresh = 0L;
    }

    void refreshMarkers(@NotNull String markerGroup, int fallbackColor) {
        long now = System.currentTimeMillis();
        if ((now - this.lastMarkerRefresh) < MARKER_REFRESH_MILLIS) return;
        this.lastMarkerRefresh = now;
        this.markers.clear();
        for (MarkerData data : MarkerStorage.getMarkers(markerGroup)) {
            // The fallback color is kept unless the marker's color text, after placeholders are
            // replaced and it is trimmed, parses to a color other than EMPTY.
            int color = fallbackColor;
            String rawColor = data.getColor();
            if ((rawColor != null) && !rawColor.isBlank()) {
                DrawableColor parsed = DrawableColor.of(PlaceholderParser.replacePlaceholders(rawColor).trim());
                if (parsed != DrawableColor.EMPTY) color = parsed.getColorInt();
            }
            ResourceSupplier<ITexture> texture = SerializationHelper.INSTANCE.deserializeImageResourceSupplier(data.getDotTexture());
            this.markers.add(new Marker(data.getResolvedMarkerPosX(), data.getResolvedMarkerPosZ(), color, texture));
        }
    }

    void clearMarkers() {
        this.markers.clear();
        this.lastMarkerRefresh = 0L;
    }

    /**
     * One marker resolved to world X/Z, a packed color int and an optional dot texture.
     */
    record Marker(double x, double z, int color, @Nullable ResourceSupplier<ITexture> texture) {

        @Nullable
        public ResourceSupplier<ITexture> texture() {
            return this.texture;
        }
    }
}
