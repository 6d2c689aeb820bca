package de.ixlevia.spiffyhud.compat.xaerominimap;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.WaypointColor;

/**
 * Reads the waypoints of Xaero's Minimap: walks the waypoint session's collector, skips disabled
 * and world-map-only waypoints, and reads each waypoint's block-centered position multiplied by
 * the minimap's dimension division, along with its initials and color.
 */
final class XaeroWaypointReader {

    /**
     * Reused scratch list to avoid a new allocation per read; it is emptied in the finally block.
     */
    private static final List<Waypoint> COLLECTED = new ArrayList<>();

    /** Xaero's world-map-only visibility types (local and global). */
    private static final int VISIBILITY_WORLD_MAP_LOCAL = 2;
    private static final int VISIBILITY_WORLD_MAP_GLOBAL = 3;

    private XaeroWaypointReader() {
    }

    static void read(@NotNull List<XaeroWaypoint> out) {
        MinimapSession session = BuiltInHudModules.MINIMAP.getCurrentSession();
        // Without a session, nothing is added and out stays as it was.
        if (session == null) return;
        try {
            session.getWaypointSession().getCollector().collect(COLLECTED);
            // This return still runs the finally block, which clears the list.
            if (COLLECTED.isEmpty()) return;
            // The division is read once per call and applied to every waypoint.
            double dimensionDivision = session.getDimensionHelper().getDimensionDivision(session.getWorldManager().getCurrentWorld());
            for (Waypoint waypoint : COLLECTED) {
                if (!isVisibleInWorld(waypoint.isDisabled(), waypoint.getVisibilityType())) continue;
                String symbol = waypoint.getInitials();
                WaypointColor color = waypoint.getWaypointColor();
                // -1 is opaque white, used when the waypoint has no color.
                int argb = -1;
                // Forces full alpha and keeps only the RGB of the hex value.
                if (color != null) argb = 0xFF000000 | (color.getHex() & 0x00FFFFFF);
                // +0.5 moves block coordinates to the block center. Null initials become an empty
                // symbol, which draws no text.
                out.add(new XaeroWaypoint(waypoint.getX(dimensionDivision) + 0.5, waypoint.getZ(dimensionDivision) + 0.5, (symbol != null) ? symbol : "", argb));
            }
        } finally {
            COLLECTED.clear();
        }
    }

    /**
     * Whether a waypoint is enabled and not limited to the world map
     * ({@link #VISIBILITY_WORLD_MAP_LOCAL} / {@link #VISIBILITY_WORLD_MAP_GLOBAL}).
     */
    private static boolean isVisibleInWorld(boolean disabled, int visibilityType) {
        return !disabled
                && (visibilityType != VISIBILITY_WORLD_MAP_LOCAL)
                && (visibilityType != VISIBILITY_WORLD_MAP_GLOBAL);
    }

}
