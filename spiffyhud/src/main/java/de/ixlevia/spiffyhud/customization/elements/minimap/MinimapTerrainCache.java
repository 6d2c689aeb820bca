package de.ixlevia.spiffyhud.customization.elements.minimap;

import de.ixlevia.fancymenu.events.ticking.ClientTickEvent;
import de.ixlevia.fancymenu.util.event.acara.EventListener;

import java.util.Arrays;

import net.minecraft.class_1163;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3620;
import net.minecraft.class_638;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The shared terrain backing of the minimap element.
 *
 * <p>A fixed 512x512 pixel square, one pixel per block, around the player. Without a world,
 * demo terrain is shown instead.</p>
 *
 * <p>The texture is cut into 16x16 chunk slots in a 32x32 wrapping ring, so player movement
 * only scans the chunks entering the square and only replaces the ones leaving it. Slots are
 * rescanned periodically within a bounded per-tick budget, and a bounded number of dirty slots
 * is pushed to the single backing texture per call of {@link #prepareTexture()}.</p>
 */
public final class MinimapTerrainCache {

    private static final Logger LOGGER = LogManager.getLogger();

    public static final MinimapTerrainCache INSTANCE = new MinimapTerrainCache();

    /** The terrain texture's side length in pixels. */
    public static final int SIZE = 512;

    /** The largest radius in blocks that {@link #request(float)} accepts. */
    public static final float MAX_VIEW_RADIUS = 240.0F;

    private static final int TILE = 16;
    /**
     * 32 slots of 16 pixels per side.
     */
    private static final int SLOTS_PER_SIDE = SIZE / TILE;
    /**
     * 15, so the scanned window spans at most 31 chunks per axis. That is fewer than 32 slots, so
     * two chunks in the window never share a slot.
     */
    private static final int MAX_RADIUS_CHUNKS = (SIZE / 2) / TILE - 1;

    /**
     * Marks a slot that has been assigned no chunk yet.
     */
    private static final long EMPTY_SLOT = Long.MIN_VALUE;
    /**
     * Halved so that tick minus this value stays inside long range.
     */
    private static final long NEVER = Long.MIN_VALUE / 2;

    /** Ticks after the last request during which the cache keeps updating. */
    private static final int ACTIVE_TICKS = 40;

    /** Bounds on the per-tick rescan workload. */
    private static final int MAX_SCANS_PER_TICK = 24;
    /**
     * 2 ms of wall-clock time.
     */
    private static final long MAX_SCAN_NANOS_PER_TICK = 2_000_000L;

    /** The maximum number of dirty slots pushed to the texture per call of prepareTexture(). */
    private static final int MAX_UPLOADS_PER_FRAME = 128;

    private static final int MAX_WATER_DEPTH = 24;
    /** How far below the scan height a cave scan looks for a floor block, in blocks. */
    private static final int MAX_CAVE_SCAN_DEPTH = 48;

    /** Chunk offsets sorted by distance from the center, so nearer slots refresh first. */
    private static final int[][] OFFSETS_BY_DISTANCE = buildOffsetsByDistance(MAX_RADIUS_CHUNKS);

    /** The terrain as ARGB pixels, one row-major buffer for the whole square. */
    private final int[] pixels = new int[SIZE * SIZE];

    private final long[] slotChunk = new long[SLOTS_PER_SIDE * SLOTS_PER_SIDE];
    private final long[] slotScanTick = new long[SLOTS_PER_SIDE * SLOTS_PER_SIDE];
    private final boolean[] slotLoaded = new boolean[SLOTS_PER_SIDE * SLOTS_PER_SIDE];
    private final boolean[] slotDirty = new boolean[SLOTS_PER_SIDE * SLOTS_PER_SIDE];
    private int dirtyCount = 0;
    private boolean clearTexture = false;
    /** The GPU texture; created on first use and updated by prepareTexture(). */
    @Nullable
    private MinimapTerrainTexture texture;

    /** The world (or the demo source) the slots belong to. */
    @Nullable
    private Object source;

    /** {@link Object} identity of the demo source, used when there is no world to read. */
    private static final Object DEMO_SOURCE = new Object();

    private long tick = 0L;
    /**
     * Far in the past, so the cache stays idle until the first request, and the subtraction cannot
     * overflow.
     */
    private long lastRequestTick = Long.MIN_VALUE / 4;
    private float requestedRadius = 0.0F;
    /** The Y level cave scans start from. {@link Integer#MIN_VALUE} until set. */
    private int caveScanY = Integer.MIN_VALUE;

    private final class_2338.class_2339 scanPos = new class_2338.class_2339();
    private final class_2338.class_2339 depthPos = new class_2338.class_2339();
    private final int[] columnHeights = new int[TILE * TILE];
    private final int[] columnColors = new int[TILE * TILE];
    private final boolean[] columnRelief = new boolean[TILE * TILE];
    private final int[] northHeights = new int[TILE];
    private final int[] westHeights = new int[TILE];

    private MinimapTerrainCache() {
        Arrays.fill(this.slotChunk, EMPTY_SLOT);
        Arrays.fill(this.slotScanTick, NEVER);
    }

    /** Requests terrain for the given radius around the player; the largest request per tick wins. */
    public void request(float radiusBlocks) {
        // The first request of a new tick discards the previous tick's radius, so a request that
        // stops arriving no longer widens the scan.
        if (this.lastRequestTick != this.tick) {
            this.lastRequestTick = this.tick;
            this.requestedRadius = 0.0F;
        }
        this.requestedRadius = Math.max(this.requestedRadius, Math.min(radiusBlocks, MAX_VIEW_RADIUS));
    }

    @EventListener
    public void onClientTickPost(ClientTickEvent.Post e) {
        this.tick++;
        // The tick counter keeps advancing while idle. Updates resume on the next request.
        if ((this.tick - this.lastRequestTick) > ACTIVE_TICKS) {
            return;
        }
        try {
            this.update();
        } catch (Exception ex) {
            LOGGER.error("[SPIFFYHUD] Failed to update the terrain of the minimap!", ex);
        }
    }

    private void update() {

        class_310 minecraft = class_310.method_1551();
        class_638 level = minecraft.field_1687;
        class_1657 player = minecraft.field_1724;
        // Both a level and a player are needed to read terrain. Otherwise demo terrain is shown.
        Object newSource = (level != null && player != null) ? level : DEMO_SOURCE;

        // Compared by identity. Switching world or leaving it wipes every slot and the texture.
        if (newSource != this.source) {
            this.reset();
            this.source = newSource;
        }

        int centerX = 0;
        int centerZ = 0;
        boolean cave = false;

        if (newSource != DEMO_SOURCE) {
            centerX = player.method_31477();
            centerZ = player.method_31479();
            // Dimensions with a ceiling use the cave scan
            cave = level.method_8597().comp_643();
            if (cave) {
                int scanY = player.method_31478() + 1;
                // Moves of fewer than 3 blocks keep the current scan height, so small vertical
                // steps do not trigger full rescans.
                if (Math.abs(scanY - this.caveScanY) >= 3) {
                    this.caveScanY = scanY;
                    // The scan height changed: rescan every slot
                    Arrays.fill(this.slotScanTick, NEVER);
                }
            }
        }

        // An arithmetic shift floor-divides, so block -1 falls in chunk -1.
        int playerChunkX = centerX >> 4;
        int playerChunkZ = centerZ >> 4;
        // A 100-block request gives ceil(6.25) + 1 = 8 chunks. The result is kept between 2 and
        // 15.
        int radiusChunks = Math.max(2, Math.min(MAX_RADIUS_CHUNKS, (int) Math.ceil(this.requestedRadius / 16.0F) + 1));

        int scans = 0;
        long deadline = System.nanoTime() + MAX_SCAN_NANOS_PER_TICK;

        for (int[] offset : OFFSETS_BY_DISTANCE) {

            // Chebyshev ring: the square ring of chunks around the player chunk.
            int ring = Math.max(Math.abs(offset[0]), Math.abs(offset[1]));
            if (ring > radiusChunks) {
                // The offset list is ring-sorted, the rest is outside too
                break;
            }

            int chunkX = playerChunkX + offset[0];
            int chunkZ = playerChunkZ + offset[1];
            int slot = slotIndex(chunkX, chunkZ);
            long key = chunkKey(chunkX, chunkZ);

            // Keys differ when the player moved far enough that this ring slot now maps a
            // different chunk.
            if (this.slotChunk[slot] != key) {
                // The slot wrapped around to a new chunk: clear the old data
                this.slotChunk[slot] = key;
                this.slotScanTick[slot] = NEVER;
                this.fillSlot(slot, 0);
            }

            boolean needsScan = this.slotScanTick[slot] == NEVER
                    || (this.tick - this.slotScanTick[slot]) >= this.getRescanInterval(ring, this.slotLoaded[slot]);

            // Slots that miss the scan count or time budget keep their old scan tick. They stay
            // due and, in nearest-first order, get picked up on later ticks.
            if (needsScan && (scans < MAX_SCANS_PER_TICK) && System.nanoTime() < deadline) {
                scans++;
                this.slotScanTick[slot] = this.tick;
                if (newSource == DEMO_SOURCE) {
                    this.scanDemoChunk(slot, chunkX, chunkZ);
                } else {
                    this.scanChunk(level, slot, chunkX, chunkZ, cave);
                }
            }
        }

    }

    /** Ticks between rescans of a slot, growing with the distance from the player. */
    private int getRescanInterval(int ring, boolean loaded) {
        if (!loaded) {
            // Quick recheck for chunks that are not loaded yet
            return 20;
        }
        if (ring <= 1) {
            return 20;
        } else if (ring <= 3) {
            return 60;
        } else {
            return 200;
        }
    }

    private void scanDemoChunk(int slot, int chunkX, int chunkZ) {
        int baseX = chunkX << 4;
        int baseZ = chunkZ << 4;
        for (int z = 0; z < TILE; z++) {
            for (int x = 0; x < TILE; x++) {
                this.columnColors[z * TILE + x] = MinimapTerrainColors.demoColor(baseX + x, baseZ + z);
            }
        }
        this.slotLoaded[slot] = true;
        this.writeSlot(slot, this.columnColors);
    }

    private void scanChunk(@NotNull class_638 level, int slot, int chunkX, int chunkZ, boolean cave) {

        // Passes false so chunks are not loaded or generated here. A null result clears the slot
        // and marks it for the 20-tick recheck.
        class_2818 chunk = level.method_2935().method_2857(chunkX, chunkZ, class_2806.field_12803, false);
        if (chunk == null) {
            this.slotLoaded[slot] = false;
            this.fillSlot(slot, 0);
            return;
        }
        this.slotLoaded[slot] = true;

        int baseX = chunkX << 4;
        int baseZ = chunkZ << 4;
        int minY = level.method_31607();

        for (int z = 0; z < TILE; z++) {
            for (int x = 0; x < TILE; x++) {
                int i = z * TILE + x;
                if (cave) {
                    this.scanCaveColumn(level, chunk, baseX + x, baseZ + z, minY, i);
                } else {
                    this.scanSurfaceColumn(level, chunk, baseX + x, baseZ + z, minY, i);
                }
            }
        }

        // Must run after the column scan, because its fallback reads this chunk's own edge
        // heights.
        this.collectNeighborHeights(level, chunkX, chunkZ, cave);

        for (int z = 0; z < TILE; z++) {
            for (int x = 0; x < TILE; x++) {
                int i = z * TILE + x;
                int color = this.columnColors[i];
                // Columns without relief (empty, water, cave void) keep their flat color.
                if (!this.columnRelief[i] || (color == 0)) {
                    continue;
                }
                int height = this.columnHeights[i];
                // Row 0 and column 0 compare against the neighboring chunk's edge, so shading has
                // no seam at chunk borders.
                int northHeight = (z > 0) ? this.columnHeights[i - TILE] : this.northHeights[x];
                int westHeight = (x > 0) ? this.columnHeights[i - 1] : this.westHeights[z];
                float factor = MinimapTerrainColors.reliefFactor(height, northHeight, westHeight)
                        * MinimapTerrainColors.grain(baseX + x, baseZ + z);
                this.columnColors[i] = MinimapTerrainColors.shade(color, factor);
            }
        }

        this.writeSlot(slot, this.columnColors);
    }

    private void scanSurfaceColumn(@NotNull class_638 level, @NotNull class_2818 chunk, int blockX, int blockZ, int minY, int index) {

        class_2338.class_2339 pos = this.scanPos;
        int y = chunk.method_12005(class_2902.class_2903.field_13202, blockX, blockZ);
        class_2680 state;
        class_3620 mapColor;

        do {
            pos.method_10103(blockX, y, blockZ);
            state = chunk.method_8320(pos);
            mapColor = state.method_26205(level, pos);
            y--;
        } while ((mapColor == class_3620.field_16008) && (y >= minY));

        // Undoes the last decrement, so y is the block that ended the walk. When the walk ran out,
        // that is minY.
        y++;

        if (mapColor == class_3620.field_16008) {
            this.setColumn(index, 0, y, false);
        } else if (!state.method_26227().method_15769() && state.method_26227().method_15767(class_3486.field_15517)) {
            // Water: darken by the depth of the fluid below
            int depth = 0;
            // Counts consecutive fluid blocks under the surface, capped at 24 and stopped at minY.
            class_2338.class_2339 below = this.depthPos.method_10103(blockX, y - 1, blockZ);
            while ((depth < MAX_WATER_DEPTH) && (below.method_10264() >= minY) && !chunk.method_8320(below).method_26227().method_15769()) {
                depth++;
                below.method_10100(0, -1, 0);
            }
            int water = class_1163.method_4961(level, pos);
            // Alternating blocks are 3% darker, which gives water a checkered texture.
            float factor = MinimapTerrainColors.WATER_FACTOR * MinimapTerrainColors.waterDepthFactor(depth) * (((blockX + blockZ) & 1) == 0 ? 1.0F : 0.97F);
            this.setColumn(index, MinimapTerrainColors.shade(water, factor), y, false);
        } else {
            this.setColumn(index, this.getBlockColor(level, pos, mapColor), y, true);
        }
    }

    private void scanCaveColumn(@NotNull class_638 level, @NotNull class_2818 chunk, int blockX, int blockZ, int minY, int index) {

        class_2338.class_2339 pos = this.scanPos;
        int startY = this.caveScanY;

        pos.method_10103(blockX, startY, blockZ);
        class_2680 state = chunk.method_8320(pos);
        class_3620 mapColor = state.method_26205(level, pos);

        if (!state.method_26215() && (mapColor != class_3620.field_16008)) {
            // The scan height is inside terrain: show that block darkened
            this.setColumn(index, MinimapTerrainColors.shade(mapColor.field_16011, MinimapTerrainColors.WALL_FACTOR), startY + 1, true);
            return;
        }

        // Looks for a floor at most 48 blocks down and never below the world bottom.
        for (int y = startY - 1; (y >= minY) && (y >= (startY - MAX_CAVE_SCAN_DEPTH)); y--) {
            pos.method_10103(blockX, y, blockZ);
            state = chunk.method_8320(pos);
            if (state.method_26215()) {
                continue;
            }

            mapColor = state.method_26205(level, pos);
            if (mapColor == class_3620.field_16008) {
                continue;
            }

            // Darkens by 2.5% per block below the scan height. A floor 10 blocks down gets 0.75,
            // and the 0.55 floor is reached at 18 blocks.
            float depthFactor = Math.max(0.55F, 1.0F - ((startY - y) * 0.025F));
            int color = this.getBlockColor(level, pos, mapColor);
            this.setColumn(index, MinimapTerrainColors.shade(color, depthFactor), y, true);
            return;
        }

        // No floor within the scan depth: leave the column empty
        this.setColumn(index, 0, minY, false);
    }

    private int getBlockColor(@NotNull class_638 level, @NotNull class_2338 pos, @NotNull class_3620 mapColor) {
        if (mapColor == class_3620.field_15999) {
            return MinimapTerrainColors.shade(class_1163.method_4962(level, pos), MinimapTerrainColors.GRASS_FACTOR);
        } else if (mapColor == class_3620.field_16004) {
            return MinimapTerrainColors.shade(class_1163.method_4966(level, pos), MinimapTerrainColors.FOLIAGE_FACTOR);
        } else {
            // Forces full alpha onto the RGB map color.
            return 0xFF000000 | mapColor.field_16011;
        }
    }

    private void setColumn(int index, int color, int height, boolean relief) {
        this.columnColors[index] = color;
        this.columnHeights[index] = height;
        this.columnRelief[index] = relief;
    }

    /**
     * Collects the surface heights of the columns just north and west of the given chunk, so
     * relief shading continues across chunk borders. Falls back to the chunk's own edge
     * heights when the neighbor is missing or in cave mode.
     */
    private void collectNeighborHeights(@NotNull class_638 level, int chunkX, int chunkZ, boolean cave) {
        // Cave mode skips neighbor lookups, so both edges fall back to this chunk's own heights.
        class_2818 north = cave ? null : level.method_2935().method_2857(chunkX, chunkZ - 1, class_2806.field_12803, false);
        class_2818 west = cave ? null : level.method_2935().method_2857(chunkX - 1, chunkZ, class_2806.field_12803, false);
        int baseX = chunkX << 4;
        int baseZ = chunkZ << 4;
        for (int k = 0; k < TILE; k++) {
            this.northHeights[k] = (north != null)
                    ? north.method_12005(class_2902.class_2903.field_13202, baseX + k, baseZ - 1) : this.columnHeights[k];
            this.westHeights[k] = (west != null)
                    ? west.method_12005(class_2902.class_2903.field_13202, baseX - 1, baseZ + k) : this.columnHeights[k * TILE];
        }
    }

    private void writeSlot(int slot, final int @NotNull [] colors) {
        // Slot 33 starts at pixel (16, 16).
        int originX = (slot % SLOTS_PER_SIDE) * TILE;
        int originZ = (slot / SLOTS_PER_SIDE) * TILE;
        for (int z = 0; z < TILE; z++) {
            // Copies one 16-pixel row at a time, because a tile row is not contiguous in the
            // 512-wide buffer.
            System.arraycopy(colors, z * TILE, this.pixels, (originZ + z) * SIZE + originX, TILE);
        }
        this.markDirty(slot);
    }

    private void fillSlot(int slot, int color) {
        int originX = (slot % SLOTS_PER_SIDE) * TILE;
        int originZ = (slot / SLOTS_PER_SIDE) * TILE;
        for (int z = 0; z < TILE; z++) {
            int start = (originZ + z) * SIZE + originX;
            Arrays.fill(this.pixels, start, start + TILE, color);
        }
        this.markDirty(slot);
    }

    private void markDirty(int slot) {
        // Each slot is counted once, however often it is rewritten before upload.
        if (!this.slotDirty[slot]) {
            this.slotDirty[slot] = true;
            this.dirtyCount++;
        }
    }

    private void reset() {
        Arrays.fill(this.pixels, 0);
        Arrays.fill(this.slotChunk, EMPTY_SLOT);
        Arrays.fill(this.slotScanTick, NEVER);
        Arrays.fill(this.slotLoaded, false);
        Arrays.fill(this.slotDirty, false);
        this.dirtyCount = 0;
        this.caveScanY = Integer.MIN_VALUE;
        // The pixel buffer is already zeroed, but the texture still holds old terrain until the
        // next prepareTexture().
        this.clearTexture = true;
    }

    /**
     * Pushes a bounded number of dirty slots to the shared terrain texture. Creates the
     * texture on first use and clears it after a reset.
     */
    public void prepareTexture() {
        if (this.texture == null) {
            this.texture = new MinimapTerrainTexture(SIZE, TILE);
            this.clearTexture = false;
        }
        if (this.clearTexture) {
            this.clearTexture = false;
            this.texture.clear();
        }
        if (this.dirtyCount <= 0) {
            return;
        }
        this.texture.startUploads();
        int uploads = 0;
        // At most 128 of the 1024 slots per call. The rest stay dirty for the next call, and lower
        // slot indices go first.
        for (int slot = 0; (slot < this.slotDirty.length) && (uploads < MAX_UPLOADS_PER_FRAME); slot++) {
            if (!this.slotDirty[slot]) {
                continue;
            }
            // Cleared before upload, so a slot rewritten later is marked dirty again and re-sent.
            this.slotDirty[slot] = false;
            this.dirtyCount--;
            uploads++;
            this.texture.uploadTile(this.pixels, (slot % SLOTS_PER_SIDE) * TILE, (slot / SLOTS_PER_SIDE) * TILE);
        }
    }

    /** The shared terrain texture the elements draw from, or null before prepareTexture() first ran. */
    @Nullable
    MinimapTerrainTexture getTexture() {
        return this.texture;
    }

    private static int slotIndex(int chunkX, int chunkZ) {
        // floorMod keeps negative chunk coordinates in 0..31, so chunk -1 maps to slot column 31.
        return Math.floorMod(chunkZ, SLOTS_PER_SIDE) * SLOTS_PER_SIDE + Math.floorMod(chunkX, SLOTS_PER_SIDE);
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        // Masked to 32 unsigned bits so a negative X does not sign-extend over the Z half.
        return (chunkX & 0xFFFFFFFFL) | ((chunkZ & 0xFFFFFFFFL) << 32);
    }

    /** All chunk offsets of a (2 * radius + 1)^2 square, sorted by ring, then by distance from the center. */
    private static int @NotNull [][] buildOffsetsByDistance(int radius) {
        // Radius 15 gives 31 x 31 = 961 offsets.
        int side = radius * 2 + 1;
        int[][] offsets = new int[side * side][];
        int index = 0;
        for (int dz = -radius; dz <= radius; dz++) {
            for (int dx = -radius; dx <= radius; dx++) {
                offsets[index++] = new int[]{dx, dz};
            }
        }
        Arrays.sort(offsets, (a, b) -> {
            int ringA = Math.max(Math.abs(a[0]), Math.abs(a[1]));
            int ringB = Math.max(Math.abs(b[0]), Math.abs(b[1]));
            if (ringA != ringB) {
                return Integer.compare(ringA, ringB);
            }
            // Within a ring, squared Euclidean distance decides, so edge midpoints come before
            // corners.
            return Integer.compare((a[0] * a[0]) + (a[1] * a[1]), (b[0] * b[0]) + (b[1] * b[1]));
        });
        return offsets;
    }

}
