/*
 * Builds one ARGB pixel grid per minimap design that holds every minimap icon, drawn from
 * character sprites. paint creates the atlas and calls paintIcon once for each Icon, choosing
 * sprite variants by design and by the round-icon flag. paintIcon turns each character into writes
 * on one or two layers through set. Icons stack as 16-row bands in Icon order, and layers sit side
 * by side as 16-column bands, so getU and getV give a cell's texel origin. getIconWidth and
 * getIconHeight report how much of each cell the sprite actually covers.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import org.jetbrains.annotations.NotNull;

/**
 * Paints all minimap icons into one pixel atlas. Each icon owns one 16x16 cell per layer.
 */
public final class MinimapIconAtlas {
    /**
     * Sprites larger than this are clipped: paintIcon keeps at most 16 rows and 16 columns.
     */
    public static final int CELL_SIZE = 16;
    /**
     * A layer index picks the column band within a cell, at U offset layer * 16, so FILL starts at
     * 0 and INTERIOR at 48.
     */
    public static final int LAYER_FILL = 0;
    public static final int LAYER_OUTLINE = 1;
    public static final int LAYER_SHADE = 2;
    public static final int LAYER_INTERIOR = 3;
    public static final int LAYER_COUNT = 4;
    /**
     * 64 pixels wide, with one 16-pixel band per layer.
     */
    public static final int WIDTH = CELL_SIZE * LAYER_COUNT;
    /**
     * 16 rows per Icon constant, which gives 144 rows for the nine icons. A new Icon constant
     * grows the atlas and needs its own paintIcon call, or its cell stays all zero with a recorded
     * size of 0.
     */
    public static final int HEIGHT = CELL_SIZE * Icon.values().length;

    // W = fill, H = highlight, L = fill with shade, M = light grey fill, S = dark grey fill, O = outline, I = interior
    private static final String[] VANILLA_ARROW = {
            "....O....",
            "...OHO...",
            "...OWO...",
            "..OWWMO..",
            "..OWWMO..",
            ".OWWWMMO.",
            ".OWWWMMO.",
            "OWWWOMMMO",
            "OWWO.OMMO",
            "OWO...OMO",
            "OO.....OO"
    };
    private static final String[] MODERN_ARROW = {
            "....O....",
            "...OHO...",
            "...OHO...",
            "..OWWWO..",
            "..OWWWO..",
            ".OWWWWWO.",
            ".OWWWWWO.",
            "OWWWMWWWO",
            "OWWMOMWWO",
            "OWMO.OMWO",
            "OOO...OOO"
    };
    /**
     * This arrow's S and L rows below the tip make it the only arrow that also writes the shade
     * layer through L.
     */
    private static final String[] COZY_ARROW = {
            "...O...",
            "..OHO..",
            "..OWO..",
            ".OWWMO.",
            ".OWWMO.",
            "OWWWWMO",
            "OSSOSSO",
            "OLLLLLO",
            ".OLLLO.",
            ".OLLLO.",
            "..OLO..",
            "...O..."
    };
    private static final String[] SQUARE_DOT = {
            "OOOOO",
            "OHWWO",
            "OWWWO",
            "OWWMO",
            "OOOOO"
    };
    private static final String[] ROUND_DOT = {
            ".OOO.",
            "OHWWO",
            "OWWWO",
            "OWWMO",
            ".OOO."
    };
    private static final String[] SQUARE_PLAYER = {
            "OOOOOOO",
            "OHHWWWO",
            "OHWWWWO",
            "OWWWWWO",
            "OWWWWMO",
            "OWWWMMO",
            "OOOOOOO"
    };
    private static final String[] ROUND_PLAYER = {
            "..OOO..",
            ".OHWWO.",
            "OHWWWWO",
            "OWWWWWO",
            "OWWWWMO",
            ".OWWMO.",
            "..OOO.."
    };
    private static final String[] MARKER = {
            "...O...",
            "..OHO..",
            ".OHWWO.",
            "OWWWWMO",
            ".OWWMO.",
            "..OMO..",
            "...O..."
    };
    private static final String[] DEATH_POINT = {
            "OO...OO",
            "OHO.OWO",
            ".OWOWO.",
            "..OWO..",
            ".OWOMO.",
            "OWO.OMO",
            "OO...OO"
    };
    private static final String[] SQUARE_BADGE = {
            "OOOOOOOOOOOOO",
            "OWWWWWWWWWWWO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OMMMMMMMMMMMO",
            "OOOOOOOOOOOOO"
    };
    private static final String[] ROUNDED_BADGE = {
            "..OOOOOOOOO..",
            ".OWWWWWWWWWO.",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            ".OMMMMMMMMMO.",
            "..OOOOOOOOO.."
    };
    private static final String[] ROUND_BADGE = {
            "....OOOOO....",
            "..OOHWWWWOO..",
            ".OWWIIIIIMMO.",
            ".OWIIIIIIIMO.",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            "OWIIIIIIIIIMO",
            ".OWIIIIIIIMO.",
            ".OMMIIIIIMMO.",
            "..OOMMMMMOO..",
            "....OOOOO...."
    };
    private static final String[] VANILLA_POINTER = {
            "OOOOOOOOO",
            "OHWWWWWMO",
            ".OWWWWMO.",
            "..OWWMO..",
            "...OWO...",
            "....O...."
    };
    private static final String[] MODERN_POINTER = {
            ".OOOOOOO.",
            "OHHHHHHHO",
            ".OWWWWWO.",
            "..OWWWO..",
            "...OWO...",
            "....O...."
    };
    private static final String[] COZY_POINTER = {
            ".OOOOO.",
            "OHWWWMO",
            "OWWWWMO",
            ".OWWMO.",
            ".OWWMO.",
            "..OWO..",
            "..OWO..",
            "...O..."
    };
    private static final String[] CROSS = {
            "OOO..OOO",
            "OWMOOMWO",
            ".OWSSWO.",
            "..OWMO..",
            ".OWMSWO.",
            "OSMOOMSO",
            "OMO..OMO",
            "OO....OO"
    };

    /**
     * Row-major ARGB grid, WIDTH columns by HEIGHT rows. It starts all zero, so any pixel that no
     * sprite writes stays 0.
     */
    private final int[] pixels = new int[WIDTH * HEIGHT];
    /**
     * Covered width and height per icon, indexed by Icon ordinal and set by paintIcon. An icon
     * that is never painted reports 0.
     */
    private final int[] iconWidths = new int[Icon.values().length];
    private final int[] iconHeights = new int[Icon.values().length];

    private MinimapIconAtlas() {
    }

    /**
     * Returns a new atlas on each call, with every Icon constant painted once. The switches have
     * no default branch, so every design constant needs a case here for the code to compile.
     */
    public static @NotNull MinimapIconAtlas paint(@NotNull MinimapDesign design) {
        MinimapIconAtlas atlas = new MinimapIconAtlas();
        // Round designs swap the square dot and player sprites for their rounded versions.
        boolean round = design.hasRoundIcons();
        atlas.paintIcon(Icon.ARROW, switch (design) {
            case VANILLA -> VANILLA_ARROW;
            case MODERN -> MODERN_ARROW;
            case COZY -> COZY_ARROW;
        });
        atlas.paintIcon(Icon.DOT, round ? ROUND_DOT : SQUARE_DOT);
        atlas.paintIcon(Icon.PLAYER, round ? ROUND_PLAYER : SQUARE_PLAYER);
        atlas.paintIcon(Icon.MARKER, MARKER);
        atlas.paintIcon(Icon.DEATH_POINT, DEATH_POINT);
        atlas.paintIcon(Icon.BADGE, switch (design) {
            case VANILLA -> SQUARE_BADGE;
            case MODERN -> ROUNDED_BADGE;
            case COZY -> ROUND_BADGE;
        });
        String[] pointer = switch (design) {
            case VANILLA -> VANILLA_POINTER;
            case MODERN -> MODERN_POINTER;
            case COZY -> COZY_POINTER;
        };
        atlas.paintIcon(Icon.POINTER, pointer);
        // POINTER_UP reuses the design's pointer with its rows reversed, so it points the other
        // way and keeps the same width and height.
        atlas.paintIcon(Icon.POINTER_UP, flipVertically(pointer));
        atlas.paintIcon(Icon.CROSS, CROSS);
        return atlas;
    }

    /**
     * Returns the backing array itself, not a copy, so any write by a caller changes the atlas.
     */
    public int @NotNull [] getPixels() {
        return this.pixels;
    }

    public int getIconWidth(@NotNull Icon icon) {
        return this.iconWidths[icon.ordinal()];
    }

    public int getIconHeight(@NotNull Icon icon) {
        return this.iconHeights[icon.ordinal()];
    }

    /**
     * Texel column where a layer's band starts. For example, layer 2 (shade) starts at 32.
     */
    public static int getU(int layer) {
        return layer * CELL_SIZE;
    }

    /**
     * Texel row where an icon's cell starts, taken from its ordinal. For example, DEATH_POINT
     * (ordinal 4) starts at 64, so reordering Icon moves every cell.
     */
    public static int getV(@NotNull Icon icon) {
        return icon.ordinal() * CELL_SIZE;
    }

    /**
     * Draws a sprite at the top-left of its cell. Height is the row count capped at 16, and width
     * is the longest row capped at 16, so the 9-column, 11-row VANILLA_ARROW records 9 by 11.
     * Extra rows or columns are cut off, not scaled.
     */
    private void paintIcon(@NotNull Icon icon, @NotNull String @NotNull [] sprite) {
        int height = Math.min(CELL_SIZE, sprite.length);
        int width = 0;
        int top = getV(icon);
        for (int y = 0; y < height; y++) {
            String row = sprite[y];
            width = Math.max(width, Math.min(CELL_SIZE, row.length()));
            for (int x = 0; x < row.length() && x < CELL_SIZE; x++) {
                switch (row.charAt(x)) {
                    case 'W' -> set(LAYER_FILL, x, top + y, 0xFFFFFFFF);
                    case 'H' -> {
                        set(LAYER_FILL, x, top + y, 0xFFFFFFFF);
                        set(LAYER_SHADE, x, top + y, 0x99FFFFFF);
                    }
                    case 'S' -> set(LAYER_FILL, x, top + y, 0xFF808080);
                    case 'M' -> set(LAYER_FILL, x, top + y, 0xFFB4B4B4);
                    case 'L' -> {
                        set(LAYER_FILL, x, top + y, 0xFFFFFFFF);
                        set(LAYER_SHADE, x, top + y, 0xB3FFFFFF);
                    }
                    case 'O' -> set(LAYER_OUTLINE, x, top + y, 0xFFFFFFFF);
                    case 'I' -> set(LAYER_INTERIOR, x, top + y, 0xFFFFFFFF);
                    default -> {
                    }
                }
            }
        }
        this.iconWidths[icon.ordinal()] = width;
        this.iconHeights[icon.ordinal()] = height;
    }

    /**
     * Returns a new array holding the same row strings in reverse order. Columns are not mirrored.
     */
    private static @NotNull String @NotNull [] flipVertically(@NotNull String @NotNull [] sprite) {
        String[] flipped = new String[sprite.length];
        for (int i = 0; i < sprite.length; i++) {
            flipped[i] = sprite[sprite.length - 1 - i];
        }
        return flipped;
    }

    /**
     * The index is row times WIDTH, plus the layer's column band, plus x. For DOT (top row 16) on
     * the outline layer at x 2 and sprite row 0, that is 16*64 + 16 + 2 = 1042. Callers pass y
     * already offset by the icon's top row.
     */
    private void set(int layer, int x, int y, int argb) {
        this.pixels[y * WIDTH + getU(layer) + x] = argb;
    }

    /**
     * Constant order sets each icon's row band in the atlas and its slot in the size arrays.
     */
    public enum Icon {
        ARROW,
        DOT,
        PLAYER,
        MARKER,
        DEATH_POINT,
        BADGE,
        POINTER,
        POINTER_UP,
        CROSS
    }
}
