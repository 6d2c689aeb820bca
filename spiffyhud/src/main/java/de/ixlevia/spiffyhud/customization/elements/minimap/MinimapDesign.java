/*
 * Lists the three art styles with their numbers: frame band width, corner radius and whether icons
 * are round. MinimapElement.getDesign picks a constant from the design property by its name in any
 * case, and falls back to VANILLA.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

/**
 * The minimap's art styles. The frame and icon painters switch on these.
 */
public enum MinimapDesign {

    /** Beveled gray frame with square corners, square icons. */
    VANILLA(5, 0, false),
    /** Flat frame with rounded corners, round icons. */
    MODERN(4, 6, true),
    /** Wooden frame with rivets, round icons. */
    COZY(8, 4, true);

    /** Frame band width in pixels: pixels deeper than this belong to the map. */
    public final int frameThickness;
    /** Corner radius of rectangular frames, in pixels. */
    public final int cornerRadius;
    /**
     * This is private and read through hasRoundIcons, unlike the two public int fields.
     */
    private final boolean roundIcons;

    MinimapDesign(int frameThickness, int cornerRadius, boolean roundIcons) {
        this.frameThickness = frameThickness;
        this.cornerRadius = cornerRadius;
        this.roundIcons = roundIcons;
    }

    public boolean hasRoundIcons() {
        return this.roundIcons;
    }

}
