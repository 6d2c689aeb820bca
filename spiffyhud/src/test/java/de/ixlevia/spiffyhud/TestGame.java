/*
 * Test support that runs the mod's entrypoints once, builds client levels from filled chunks,
 * places players and entities, and renders minimap elements into a recording graphics object.
 * Tests call start() or minimap() first. They then call level() and enter() to make a world
 * current, loadTerrain() to fill the terrain texture, and leave() to go back to no world.
 * resetXaero() clears the stored waypoint state, so each test sees the session it set.
 */
package de.ixlevia.spiffyhud;

import de.ixlevia.fancymenu.customization.element.ElementRegistry;
import de.ixlevia.fancymenu.events.ticking.ClientTickEvent;
import de.ixlevia.fancymenu.util.event.acara.EventHandler;
import de.ixlevia.spiffyhud.compat.xaerominimap.XaeroMinimapCompat;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapElement;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapTerrainCache;
import de.ixlevia.spiffyhud.mixin.mixins.common.client.IMixinGuiGraphics;

import java.lang.reflect.Field;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11246;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2874;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3610;
import net.minecraft.class_3620;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** The host's part for the tests: starts the mod once, builds stand-in worlds and renders. */
public final class TestGame {

    /**
     * Each state pairs a class_3620 value with a fluid; only WATER carries one.
     */
    public static final class_2680 GRASS = new class_2680(class_3620.field_15999, class_3610.EMPTY);
    public static final class_2680 STONE = new class_2680(class_3620.field_16023, class_3610.EMPTY);
    public static final class_2680 WATER = new class_2680(class_3620.field_16019, class_3610.WATER);

    /**
     * Read and set only inside the synchronized start(), so only the first caller runs the
     * entrypoints.
     */
    private static boolean started;

    private TestGame() {
    }

    /** Runs the mod's main and client entrypoints, once per test JVM, as the loader does. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // Main entrypoints run before client ones, so client setup can rely on what the common
        // start registered.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /** A level with the given chunks loaded, each a stone column up to y 62 under grass at y 63. */
    public static class_638 level(class_5321<class_1937> dimension, boolean ceiling, int fromChunk, int toChunk) {
        class_638 level = new class_638(dimension, new class_2874(ceiling), -64, 384);
        // Both bounds are inclusive on both axes: -3 to 2 gives 6 x 6 = 36 chunks covering blocks
        // -48 to 47.
        for (int chunkX = fromChunk; chunkX <= toChunk; chunkX++) {
            for (int chunkZ = fromChunk; chunkZ <= toChunk; chunkZ++) {
                class_2818 chunk = new class_2818(level, new class_1923(chunkX, chunkZ));
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        // chunkX << 4 turns a chunk index into its first block, so chunk -3 starts
                        // at block -48.
                        fill(chunk, (chunkX << 4) + x, (chunkZ << 4) + z, 60, 62, STONE);
                        set(chunk, (chunkX << 4) + x, 63, (chunkZ << 4) + z, GRASS);
                    }
                }
                level.method_2935().addChunk(chunk);
            }
        }
        return level;
    }

    public static void set(class_2818 chunk, int x, int y, int z, class_2680 state) {
        chunk.method_12010(new class_2338(x, y, z), state, 3);
    }

    public static void fill(class_2818 chunk, int x, int z, int fromY, int toY, class_2680 state) {
        // fromY and toY are inclusive, so 60 to 62 sets three blocks.
        for (int y = fromY; y <= toY; y++) {
            set(chunk, x, y, z, state);
        }
    }

    public static class_2818 chunkAt(class_638 level, int blockX, int blockZ) {
        // >> 4 rounds down for negatives, so block -1 maps to chunk -1 and block 15 maps to chunk
        // 0.
        return level.method_2935().method_2857(blockX >> 4, blockZ >> 4, net.minecraft.class_2806.field_12803, false);
    }

    /** Puts a local player into the level, facing north, and makes both the client's current world. */
    public static class_746 enter(class_638 level, double x, double y, double z) {
        class_746 player = new class_746(level, "Alex");
        place(player, x, y, z);
        // The same 180 goes through method_36456 and into field_5982, so both agree on the facing.
        player.method_36456(180.0F);
        player.field_5982 = 180.0F;
        // The player joins the level first, then both become the client's current world and
        // player, which field_1724 readers such as DeathPointStorage see.
        level.method_53875(player);
        class_310.method_1551().field_1687 = level;
        class_310.method_1551().field_1724 = player;
        return player;
    }

    public static void place(net.minecraft.class_1297 entity, double x, double y, double z) {
        entity.method_5814(x, y, z);
        // The same coordinates also go into field_6014, field_6036 and field_5969, so code reading
        // those fields sees the entity at x, y, z too.
        entity.field_6014 = x;
        entity.field_6036 = y;
        entity.field_5969 = z;
    }

    public static void leave() {
        // With no world and no player the minimap draws its preview, which demoPreviewWithoutWorld
        // relies on.
        class_310.method_1551().field_1687 = null;
        class_310.method_1551().field_1724 = null;
    }

    /** Posts client ticks and uploads, until the terrain around the player (64 blocks) is in the texture. */
    public static void loadTerrain() {
        // All requests and ticks run before any upload. The round counts are fixed, so tests that
        // read terrainPixel depend on them being enough.
        for (int i = 0; i < 12; i++) {
            MinimapTerrainCache.INSTANCE.request(64.0F);
            EventHandler.INSTANCE.postEvent(new ClientTickEvent.Post());
        }
        for (int i = 0; i < 9; i++) {
            MinimapTerrainCache.INSTANCE.prepareTexture();
        }
    }

    /** The terrain texture's pixel for a block: one pixel per block, wrapping every 512 blocks. */
    public static int terrainPixel(int blockX, int blockZ) {
        // floorMod keeps negative blocks in range: block -1 reads pixel 511, and block 513 reads
        // pixel 1.
        return class_310.method_1551().method_1531().method_4619(net.minecraft.class_2960.method_60655("spiffyhud", "minimap/terrain"))
                .method_68004().getPixel(Math.floorMod(blockX, 512), Math.floorMod(blockZ, 512));
    }

    /** A minimap from the registered builder at (0, 0), 100 x 100, north up. */
    public static MinimapElement minimap() {
        // Calls start() first so the spiffyhud_minimap builder is registered before the lookup.
        start();
        return (MinimapElement) ElementRegistry.getBuilder("spiffyhud_minimap").buildDefaultInstance();
    }

    public static Graphics render(MinimapElement element) {
        // A new Graphics for each render, so its draw calls and render state hold only this
        // element's output.
        Graphics graphics = new Graphics();
        element.render(graphics, 0, 0, 1.0F);
        return graphics;
    }

    /** Forgets the memoized Xaero lookup and waypoint cache; loaded null asks the loader again. */
    public static void resetXaero(Boolean loaded) {
        try {
            // Field.set(null, ...) writes a static field: loaded gets the argument and
            // waypointCache is cleared.
            for (String name : new String[]{"loaded", "waypointCache"}) {
                Field field = XaeroMinimapCompat.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("loaded") ? loaded : null);
            }
        } catch (ReflectiveOperationException ex) {
            // A renamed or missing field surfaces as IllegalStateException and fails the test.
            throw new IllegalStateException(ex);
        }
    }

    /** The GUI graphics with the accessor the mixin weaves in. */
    public static final class Graphics extends class_332 implements IMixinGuiGraphics {

        public Graphics() {
            // Each Graphics gets its own new class_11246, which is what get_guiRenderState_Spiffy
            // returns.
            super(class_310.method_1551(), new class_11246());
        }

        @Override
        public class_11246 get_guiRenderState_Spiffy() {
            return this.field_59826;
        }

        public List<DrawCall> calls(String kind) {
            return this.getDrawCalls().stream().filter(call -> call.kind().equals(kind)).toList();
        }

        public List<String> texts() {
            return this.calls("text").stream().map(DrawCall::text).toList();
        }

        /** Blits of one atlas icon's fill layer (u 0), in draw order. */
        public List<DrawCall> icons(int v) {
            // Blits with a null texture are dropped before their path is read.
            return this.calls("blit").stream()
                    .filter(call -> call.texture() != null && call.texture().method_12832().startsWith("minimap/icons_") && call.u() == 0.0F && call.v() == v)
                    .toList();
        }

    }

}
