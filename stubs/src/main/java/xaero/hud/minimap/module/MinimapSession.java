// Stand-in for Xaero's Minimap's MinimapSession: a list of waypoints and the current dimension division,
// reached through tiny waypoint-session, collector, dimension-helper and world-manager views.
package xaero.hud.minimap.module;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import xaero.common.minimap.waypoints.Waypoint;

public final class MinimapSession {

    private final List<Waypoint> waypoints = new ArrayList<>();
    private volatile double dimensionDivision = 1.0;
    private final WaypointSession waypointSession = new WaypointSession();
    private final DimensionHelper dimensionHelper = new DimensionHelper();
    private final WorldManager worldManager = new WorldManager();
    private final MinimapWorld currentWorld = new MinimapWorld();

    /** Stand-in constructor: a session with no waypoints and a dimension division of 1. */
    public MinimapSession() {
    }

    /** Stand-in: adds a waypoint to the session. */
    public void addWaypoint(@NotNull Waypoint waypoint) {
        synchronized (this.waypoints) {
            this.waypoints.add(waypoint);
        }
    }

    /** Stand-in: sets what the dimension helper returns (e.g. 0.125 in the nether). */
    public void setDimensionDivision(double dimensionDivision) {
        this.dimensionDivision = dimensionDivision;
    }

    @NotNull
    public WaypointSession getWaypointSession() {
        return this.waypointSession;
    }

    @NotNull
    public DimensionHelper getDimensionHelper() {
        return this.dimensionHelper;
    }

    @NotNull
    public WorldManager getWorldManager() {
        return this.worldManager;
    }

    public final class WaypointSession {

        @NotNull
        public WaypointCollector getCollector() {
            return new WaypointCollector();
        }

    }

    public final class WaypointCollector {

        /** Appends the session's waypoints to {@code out}. */
        public void collect(@NotNull List<Waypoint> out) {
            synchronized (MinimapSession.this.waypoints) {
                out.addAll(MinimapSession.this.waypoints);
            }
        }

    }

    public final class DimensionHelper {

        /**
         * The world argument is ignored here, so every world gets the value last passed to
         * setDimensionDivision. Xaero's Minimap instead derives the division from the given
         * world's dimension.
         */
        public double getDimensionDivision(@NotNull MinimapWorld world) {
            return MinimapSession.this.dimensionDivision;
        }

    }

    public final class WorldManager {

        @NotNull
        public MinimapWorld getCurrentWorld() {
            return MinimapSession.this.currentWorld;
        }

    }

    /** The session's world; the stand-in keeps nothing in it. */
    public static final class MinimapWorld {
    }

}
