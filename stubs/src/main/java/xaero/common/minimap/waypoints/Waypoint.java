// Stand-in for Xaero's Minimap's Waypoint: block position, initials, colour, disabled flag and visibility type.
package xaero.common.minimap.waypoints;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import xaero.hud.minimap.waypoint.WaypointColor;

public class Waypoint {

    private final int x;
    private final int y;
    private final int z;
    /** Stored but never read: the mod only asks for the initials. */
    private final String name;
    private final String initials;
    private final WaypointColor color;
    private boolean disabled;
    /** 0 = local, 1 = global, 2 = world map local, 3 = world map global. */
    private int visibilityType;

    /** Stand-in constructor. */
    public Waypoint(int x, int y, int z, @NotNull String name, @Nullable String initials, @Nullable WaypointColor color) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.name = name;
        this.initials = initials;
        this.color = color;
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getVisibilityType() {
        return this.visibilityType;
    }

    public void setVisibilityType(int visibilityType) {
        this.visibilityType = visibilityType;
    }

    @Nullable
    public String getInitials() {
        return this.initials;
    }

    @Nullable
    public WaypointColor getWaypointColor() {
        return this.color;
    }

    /** The block X in the current dimension: floor(x * dimensionDivision). */
    public int getX(double dimensionDivision) {
        return (int) Math.floor(this.x * dimensionDivision);
    }

    /** The block Z in the current dimension: floor(z * dimensionDivision). */
    public int getZ(double dimensionDivision) {
        return (int) Math.floor(this.z * dimensionDivision);
    }

}
