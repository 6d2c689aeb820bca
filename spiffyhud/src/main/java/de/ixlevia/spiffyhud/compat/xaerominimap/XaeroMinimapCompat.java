/*
 * Gives callers Xaero's Minimap waypoints only when one of its two mod IDs is loaded, and an empty
 * list otherwise. The mod check runs once and its result is kept. The waypoint cache is built on
 * the first request and rereads waypoints at most every 250 ms. Once that cache disables itself,
 * isLoaded reports false.
 */
package de.ixlevia.spiffyhud.compat.xaerominimap;

import de.ixlevia.spiffyhud.platform.Services;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class XaeroMinimapCompat {

    private static final String[] MOD_IDS = {"xaerominimap", "xaerominimapfair"};
    private static final long WAYPOINT_REFRESH_INTERVAL_MS = 250L;

    @Nullable
    private static Boolean loaded;
    @Nullable
    private static XaeroWaypointCache waypointCache;

    private XaeroMinimapCompat() {
    }

    public static boolean isLoaded() {
        if (loaded == null) {
            boolean found = false;
            for (String modId : MOD_IDS) {
                if (Services.PLATFORM.isModLoaded(modId)) {
                    found = true;
                    break;
                }
            }
            loaded = found;
        }
        return loaded && (waypointCache == null || !waypointCache.isDisabled());
    }

    @NotNull
    public static List<XaeroWaypoint> getWaypoints() {
        if (!isLoaded()) {
            return List.of();
        }
        if (waypointCache == null) {
            // The clock is System.nanoTime converted to milliseconds, so it is monotonic and
            // unaffected by wall-clock changes.
            waypointCache = new XaeroWaypointCache(
                    XaeroWaypointReader::read,
                    () -> System.nanoTime() / 1_000_000L,
                    WAYPOINT_REFRESH_INTERVAL_MS);
        }
        return waypointCache.get();
    }

}
