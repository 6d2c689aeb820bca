/*
 * Runs the mod inside one process and prints what each stage does. It lists every fabric.mod.json
 * on the classpath, runs the main and client entrypoints, and builds a 96 by 96 block level with
 * mobs, a second player, a last position for Alex and two Xaero waypoints. It then has a server
 * player join, ends one server tick and executes a marker command. Finally it renders the minimap
 * element twice through renderAfterTicks: once with the level and player set on
 * class_310.method_1551(), and once with both cleared. The entrypoints must run first, because the
 * client one registers the minimap builder that ElementRegistry.getBuilder looks up later.
 */
package de.ixlevia.spiffyhud.example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import de.ixlevia.fancymenu.customization.element.AbstractElement;
import de.ixlevia.fancymenu.customization.element.ElementRegistry;
import de.ixlevia.fancymenu.events.ticking.ClientTickEvent;
import de.ixlevia.fancymenu.util.event.acara.EventHandler;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapIconAtlas;
import de.ixlevia.spiffyhud.mixin.mixins.common.client.IMixinGuiGraphics;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11244;
import net.minecraft.class_11246;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3610;
import net.minecraft.class_3620;
import net.minecraft.class_4208;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.WaypointColor;

/**
 * Does the host's part for the mod with the stand-ins: the loader start, a small world, the
 * server's join, tick and command, client ticks, and one live and one demo minimap frame.
 */
public final class MinimapExample {

    /**
     * The five block states differ in their first argument, and only WATER passes class_3610.WATER
     * in place of EMPTY; buildLevel and symbol rely on those differences to tell the surfaces
     * apart.
     */
    private static final class_2680 GRASS = new class_2680(class_3620.field_15999, class_3610.EMPTY);
    private static final class_2680 STONE = new class_2680(class_3620.field_16023, class_3610.EMPTY);
    private static final class_2680 SAND = new class_2680(class_3620.field_15986, class_3610.EMPTY);
    private static final class_2680 LEAVES = new class_2680(class_3620.field_16004, class_3610.EMPTY);
    private static final class_2680 WATER = new class_2680(class_3620.field_16019, class_3610.WATER);

    private MinimapExample() {
    }

    public static void main(String[] args) throws Exception {
        // The markers file goes to a throwaway config folder.
        System.setProperty("fabric.configDir", Files.createTempDirectory("spiffyhud-example").toString());

        System.out.println("== Loader");
        // Every jar or source root on the classpath can carry its own fabric.mod.json, so all of
        // them are listed, each with its id, version and any entrypoints block.
        for (URL url : Collections.list(MinimapExample.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                System.out.println("fabric.mod.json: " + mod.get("id").getAsString() + " " + mod.get("version").getAsString()
                        + (mod.has("entrypoints") ? ", entrypoints " + mod.get("entrypoints") : ""));
            }
        }
        // Main initializers run before client ones, and all of them run before anything below uses
        // the registries they fill.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        System.out.println("== World");
        class_638 level = buildLevel();
        class_746 player = new class_746(level, "Alex");
        // The player goes at the center of the built area, on top of the flat ground whose surface
        // block is at y 63.
        place(level, player, 0.5, 64.0, 0.5);
        player.method_36456(180.0F);
        player.field_5982 = 180.0F;
        // The position (18, 64, 22) in class_1937.field_25179 is the one the println below reports
        // as the death point.
        player.method_43120(Optional.of(new class_4208(class_1937.field_25179, new class_2338(18, 64, 22))));
        // Both values are read back through class_310.method_1551() while rendering, so they are
        // installed globally here, and the demo pass later sets both to null.
        class_310.method_1551().field_1687 = level;
        class_310.method_1551().field_1724 = player;
        // The two types differ only in the class_1311 category passed, and both are spawned as
        // class_1308; the names zombie and pig are only labels.
        class_1299<class_1308> zombie = new class_1299<>(class_1311.field_6302);
        class_1299<class_1308> pig = new class_1299<>(class_1311.field_6294);
        place(level, new class_1308(zombie, level), 10.5, 64.0, -6.5);
        place(level, new class_1308(zombie, level), -24.5, 64.0, 20.5);
        place(level, new class_1308(pig, level), 6.5, 64.0, 14.5);
        place(level, new class_1308(pig, level), -30.5, 64.0, -2.5);
        place(level, new class_742(level, "Steve"), -14.5, 64.0, -18.5);
        // The session becomes the current one of BuiltInHudModules.MINIMAP, which is what the
        // element's Xaero waypoint option can read; M at (150, -60) lies outside the 96 by 96
        // blocks built below.
        MinimapSession session = new MinimapSession();
        session.addWaypoint(new Waypoint(-30, 64, 25, "Home", "H", WaypointColor.GREEN));
        session.addWaypoint(new Waypoint(150, 40, -60, "Mine", "M", WaypointColor.GOLD));
        BuiltInHudModules.MINIMAP.setCurrentSession(session);
        System.out.println("6x6 chunks around (0, 0); Alex at (0.5, 64, 0.5) facing north, died at (18, 64, 22); "
                + "2 zombies, 2 pigs, Steve; Xaero waypoints H (-30, 25) and M (150, -60)");

        System.out.println("== Server");
        MinecraftServer server = new MinecraftServer();
        class_3222 serverPlayer = new class_3222(server, "Alex");
        // The lambda given as the packet sender drops every payload, so nothing the mod sends on
        // join reaches a client here.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(serverPlayer), payload -> {}, server);
        System.out.println("Alex joined; end of server tick:");
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        // A fresh dispatcher is filled by whatever registered on CommandRegistrationCallback
        // during the main entrypoints, then executes the command as Alex.
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {}, class_2170.class_5364.field_25420);
        class_2168 source = new class_2168(serverPlayer);
        // This sets marker camp in group default to x -20, z -30, and the rest of the line becomes
        // the color through the greedy argument; getFeedback prints the reply from
        // SpiffyCommands.setMarker.
        String command = "spiffyhud marker set default camp -20 -30 #FFFF55FF";
        dispatcher.execute(command, source);
        System.out.println("/" + command + " -> " + source.getFeedback());

        System.out.println("== Live minimap");
        // buildDefaultInstance gives a 100 by 100 element, and this one instance is used for both
        // passes.
        AbstractElement minimap = ElementRegistry.getBuilder("spiffyhud_minimap").buildDefaultInstance();
        renderAfterTicks(minimap);

        System.out.println("== Demo minimap (no world)");
        // With no level and no player the element must draw without a world; because the same
        // instance is reused, anything it kept from the live pass carries over.
        class_310.method_1551().field_1687 = null;
        class_310.method_1551().field_1724 = null;
        renderAfterTicks(minimap);
    }

    /** Six by six chunks of grass over stone, with a stone hill, a pond with a sandy shore and a tree. */
    private static class_638 buildLevel() {
        // Chunks -3 to 2 on each axis cover blocks -48 to 47 in x and z, which is the same window
        // that print samples.
        class_638 level = new class_638(class_1937.field_25179, new class_2874(false), -64, 384);
        for (int chunkX = -3; chunkX < 3; chunkX++) {
            for (int chunkZ = -3; chunkZ < 3; chunkZ++) {
                class_2818 chunk = new class_2818(level, new class_1923(chunkX, chunkZ));
                for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
                    for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                        // hill is positive only within 9 blocks of (24, -20) and pond only within
                        // 7 blocks of (-16, 8). At (24, -20), hill = 9, so top = 72, stone fills
                        // 56 to 71 and stone caps it at 72. At (-16, 8), pond = 7, so water fills
                        // 60 to 63, since the depth is capped at 4.
                        double hill = 9.0 - Math.hypot(x - 24, z + 20);
                        double pond = 7.0 - Math.hypot(x + 16, z - 8);
                        // The cast truncates and max keeps the floor at 63, so away from the hill
                        // the surface block always sits at y 63.
                        int top = 63 + (int) Math.max(0.0, hill);
                        fill(chunk, x, z, 56, top - 1, STONE);
                        if (pond > 1.0) {
                            fill(chunk, x, z, 64 - (int) Math.min(4.0, pond), 63, WATER);
                        } else {
                            set(chunk, x, top, z, pond > -1.0 ? SAND : hill > 0.0 ? STONE : GRASS);
                        }
                    }
                }
                level.method_2935().addChunk(chunk);
            }
        }
        // The chunk at (0, 0) is fetched back to add the tree. It starts at block 0, so the
        // coordinates below name the same blocks in world and chunk terms: a trunk at (5, 8) from
        // 64 to 66 and a 5 by 5 crown at 67 and 68.
        class_2818 chunk = level.method_2935().method_2857(0, 0, net.minecraft.class_2806.field_12803, false);
        fill(chunk, 5, 8, 64, 66, new class_2680(class_3620.field_15996, class_3610.EMPTY));
        for (int x = 3; x <= 7; x++) {
            for (int z = 6; z <= 10; z++) {
                fill(chunk, x, z, 67, 68, LEAVES);
            }
        }
        return level;
    }

    private static void fill(class_2818 chunk, int x, int z, int fromY, int toY, class_2680 state) {
        // Both ends are inclusive, and a fromY above toY writes nothing.
        for (int y = fromY; y <= toY; y++) {
            set(chunk, x, y, z, state);
        }
    }

    private static void set(class_2818 chunk, int x, int y, int z, class_2680 state) {
        chunk.method_12010(new class_2338(x, y, z), state, 3);
    }

    private static void place(class_638 level, class_1297 entity, double x, double y, double z) {
        // The three fields after the position get the same x, y and z, so the entity holds one
        // consistent position before method_53875 adds it to the level.
        entity.method_5814(x, y, z);
        entity.field_6014 = x;
        entity.field_6036 = y;
        entity.field_5969 = z;
        level.method_53875(entity);
    }

    /** One frame asks for terrain, client ticks scan it, and the next frame is printed. */
    private static void renderAfterTicks(AbstractElement minimap) {
        // This first frame is drawn only for its side effects, and its output is thrown away with
        // its graphics object.
        minimap.render(new Graphics(), 0, 0, 1.0F);
        // Ten ClientTickEvent.Post events reach the listeners the client entrypoint registered,
        // including MinimapTerrainCache, before the frame that is printed.
        for (int tick = 0; tick < 10; tick++) {
            EventHandler.INSTANCE.postEvent(new ClientTickEvent.Post());
        }
        // A fresh graphics object holds only the second frame's draws.
        Graphics graphics = new Graphics();
        minimap.render(graphics, 0, 0, 1.0F);
        print(graphics, minimap);
    }

    private static void print(Graphics graphics, AbstractElement minimap) {
        System.out.printf("element at (%d, %d), %d x %d%n", minimap.getAbsoluteX(), minimap.getAbsoluteY(), minimap.getAbsoluteWidth(), minimap.getAbsoluteHeight());
        // GUI elements come from the render state reached through the accessor; each one prints
        // its texture label and the value of comp_4274.
        for (class_11244 element : graphics.get_guiRenderState_Spiffy().getGuiElements()) {
            System.out.println("quads     " + element.comp_4056().textureView().texture().getLabel() + " within " + element.comp_4274());
        }
        for (class_332.DrawCall call : graphics.getDrawCalls()) {
            // Text calls print their string and blit calls their texture plus a layer note from
            // describe, while other kinds print only the common columns.
            String what = switch (call.kind()) {
                case "text" -> "\"" + call.text() + "\"";
                case "blit" -> call.texture() + describe(call);
                default -> "";
            };
            System.out.printf("%-9s %-52s at (%5.1f, %5.1f) %4.1f x %4.1f  #%08X%n", call.kind(), what, call.x(), call.y(), call.width(), call.height(), call.color());
        }
        System.out.println("terrain texture around the player (a character per 2 x 4 blocks; \" grass, ^ stone, ~ water, s sand, * leaves):");
        class_2960 terrain = class_2960.method_60655("spiffyhud", "minimap/terrain");
        var texture = class_310.method_1551().method_1531().method_4619(terrain).method_68004();
        // This samples z -32 to 28 in steps of 4 and x -48 to 46 in steps of 2, giving 16 rows of
        // 48 characters; floorMod maps negative coordinates into the 512-pixel texture, so x -48
        // reads column 464.
        for (int z = -32; z < 32; z += 4) {
            StringBuilder row = new StringBuilder("  ");
            for (int x = -48; x < 48; x += 2) {
                row.append(symbol(texture.getPixel(Math.floorMod(x, 512), Math.floorMod(z, 512))));
            }
            System.out.println(row);
        }
    }

    private static String describe(class_332.DrawCall call) {
        String path = call.texture().method_12832();
        // For icon sheets, the row v / CELL_SIZE indexes MinimapIconAtlas.Icon and the column u /
        // CELL_SIZE gives the layer, so v = 2 * CELL_SIZE names Icon.values()[2].
        if (path.startsWith("minimap/icons_")) {
            return " " + MinimapIconAtlas.Icon.values()[(int) call.v() / MinimapIconAtlas.CELL_SIZE] + " layer " + (int) call.u() / MinimapIconAtlas.CELL_SIZE;
        }
        if (path.startsWith("minimap/frame_")) {
            // Frame sheets stack their layers vertically, each one as tall as the draw, so the
            // layer is v divided by the drawn height.
            return " layer " + (int) (call.v() / call.height());
        }
        return "";
    }

    private static char symbol(int argb) {
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        // The unsigned shift reads alpha as 0 to 255 even when the sign bit is set, and a fully
        // transparent pixel prints as a space.
        if ((argb >>> 24) == 0) return ' ';
        // The checks run in order, so a pixel with r = g = 100 and b = 105 prints as water before
        // the gray test can call it stone; gray means all channels lie within 12 of each other.
        if (b > r && b > g) return '~';
        if (Math.abs(r - g) < 12 && Math.abs(g - b) < 12) return '^';
        if (r > 150 && g > 150) return 's';
        // What remains splits on green alone: above 120 it prints as grass and otherwise as
        // leaves.
        return g > 120 ? '"' : '*';
    }

    /** The stand-in GUI graphics with the accessor that the mod's mixin weaves in. */
    private static final class Graphics extends class_332 implements IMixinGuiGraphics {

        Graphics() {
            // Each instance gets its own new class_11246, so the elements print reads belong to
            // one frame only.
            super(class_310.method_1551(), new class_11246());
        }

        @Override
        public class_11246 get_guiRenderState_Spiffy() {
            // This returns the inherited field_59826 so that print can read its getGuiElements().
            return this.field_59826;
        }

    }

}
