// Stand-in for Xaero's Minimap's WaypointColor: the chat colours used here, with their RGB values.
package xaero.hud.minimap.waypoint;

public enum WaypointColor {

    GOLD(0xFFAA00),
    BLUE(0x5555FF),
    GREEN(0x55FF55),
    RED(0xFF5555);

    private final int hex;

    WaypointColor(int hex) {
        this.hex = hex;
    }

    /** The colour as RGB (no alpha). */
    public int getHex() {
        return this.hex;
    }

}
