/*
 * Renders the minimap element in a 36-chunk level around a player at (0.5, 64, 0.5) and checks the
 * recorded draw calls and render-state elements. It covers where mobs, other players, waypoint
 * plates and compass letters land, and what a custom frame or background replaces. It also covers
 * what opacity, shape, letter mode, height difference and the waypoint session change. Each test
 * starts with no session and a cleared waypoint lookup. An entity at (x, z) lands near (50 + x -
 * 0.5, 50 + z - 0.5).
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixlevia.fancymenu.util.SerializationHelper;
import de.ixlevia.spiffyhud.TestGame;
import de.ixlevia.spiffyhud.TestGame.Graphics;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapIconAtlas.Icon;

import java.util.List;

import net.minecraft.class_11244;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_332.DrawCall;
import net.minecraft.class_638;
import net.minecraft.class_742;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.WaypointColor;

/** The minimap at (0, 0), 100 x 100, vanilla style, north up, one pixel per block: the player at (0.5, 0.5) sits at (50, 50). */
class MinimapRendererTest {

    private static final List<String> LETTERS = List.of("N", "E", "S", "W");
    /**
     * The types differ only by their class_1311 value, which puts ZOMBIE among the hostile red
     * dots and PIG among the passive green ones.
     */
    private static final class_1299<class_1308> ZOMBIE = new class_1299<>(class_1311.field_6302);
    private static final class_1299<class_1308> PIG = new class_1299<>(class_1311.field_6294);

    private class_638 level;

    @BeforeEach
    void enterWorld() {
        // Clears any session an earlier test set; resetXaero(null) makes the lookup ask the loader
        // again.
        BuiltInHudModules.MINIMAP.setCurrentSession(null);
        TestGame.resetXaero(null);
        // Chunks -3 to 2 load blocks -48 to 47 on both axes, which covers the whole 100-pixel map
        // around the player.
        this.level = TestGame.level(class_1937.field_25179, false, -3, 2);
        TestGame.enter(this.level, 0.5, 64.0, 0.5);
    }

    @Test
    void liveMinimapDrawsTerrainEntitiesArrowAndBadges() {
        // The zombie's offset (+10, -6) lands at (60, 44), the pig's (-13, +14) at (37, 64), and
        // the other player's (-21, -21) at (29, 29).
        mob(ZOMBIE, 10.5, 64.0, -5.5);
        mob(PIG, -12.5, 64.0, 14.5);
        class_742 other = new class_742(this.level, "Steve");
        TestGame.place(other, -20.5, 64.0, -20.5);
        this.level.method_53875(other);

        Graphics graphics = TestGame.render(TestGame.minimap());

        // Terrain is found as a render-state element whose texture label is "SpiffyHUD minimap
        // terrain", not as a draw call.
        assertTrue(graphics.get_guiRenderState_Spiffy().getGuiElements().stream().anyMatch(MinimapRendererTest::isTerrain));
        // Passive mobs first, then hostile mobs, each in its color at its projected position.
        List<DrawCall> dots = graphics.icons(MinimapIconAtlas.getV(Icon.DOT));
        // The pig's dot comes before the zombie's even though the zombie was added first.
        assertEquals(2, dots.size());
        assertIcon(dots.get(0), 37, 64, 0xFF55FF55);
        assertIcon(dots.get(1), 60, 44, 0xFFFF5555);
        assertIcon(single(graphics.icons(MinimapIconAtlas.getV(Icon.PLAYER))), 29, 29, 0xFF55AAFF);
        assertIcon(single(graphics.icons(MinimapIconAtlas.getV(Icon.ARROW))), 50, 50, 0xFFFFFFFF);

        // North on top, east right, south below, west left, each on the frame.
        List<DrawCall> letters = graphics.calls("text");
        // The order S, E, W, N is asserted as well, so a change in drawing order fails this test.
        assertEquals(List.of("S", "E", "W", "N"), letters.stream().map(DrawCall::text).toList());
        assertTrue(letters.get(3).y() < 10 && letters.get(0).y() > 85 && letters.get(1).x() > 85 && letters.get(2).x() < 10);
    }

    @Test
    void demoPreviewWithoutWorld() {
        TestGame.leave();
        // With no world the element draws its preview: five dots, a player, a death point, and the
        // plates A and B alongside the letters.
        Graphics graphics = TestGame.render(TestGame.minimap());

        assertEquals(5, graphics.icons(MinimapIconAtlas.getV(Icon.DOT)).size());
        assertIcon(single(graphics.icons(MinimapIconAtlas.getV(Icon.PLAYER))), 23, 45, 0xFF55AAFF);
        assertIcon(single(graphics.icons(MinimapIconAtlas.getV(Icon.DEATH_POINT))), 56, 76, 0xFFC83232);
        assertTrue(graphics.texts().containsAll(List.of("A", "B")));
        assertTrue(graphics.texts().containsAll(LETTERS));
    }

    @Test
    void customFrameAndBackgroundReplaceThePaintedOnes() {
        MinimapElement element = TestGame.minimap();
        element.frameTexture.set(SerializationHelper.INSTANCE.deserializeImageResourceSupplier("spiffyhud:textures/test_frame.png"));
        element.mapBackgroundTexture.set(SerializationHelper.INSTANCE.deserializeImageResourceSupplier("spiffyhud:textures/test_map.png"));
        Graphics graphics = TestGame.render(element);

        // No painted frame blit, whose path starts with minimap/frame_, may remain once a frame
        // texture is set.
        assertTrue(graphics.calls("blit").stream().noneMatch(call -> call.texture().method_12832().startsWith("minimap/frame_")));
        DrawCall frame = single(graphics.calls("blit").stream().filter(call -> call.texture().method_12832().equals("textures/test_frame.png")).toList());
        // The custom frame is stretched over the whole 100 x 100 element.
        assertEquals(List.of(0.0F, 0.0F, 100.0F, 100.0F), List.of(frame.x(), frame.y(), frame.width(), frame.height()));
        // The background appears as a render-state element labelled with its resource location,
        // not as a blit.
        assertTrue(graphics.get_guiRenderState_Spiffy().getGuiElements().stream()
                .anyMatch(state -> state.comp_4056().textureView().texture().getLabel().equals("spiffyhud:textures/test_map.png")));
    }

    @Test
    void zeroOpacityDrawsNothing() {
        MinimapElement element = TestGame.minimap();
        element.opacity = 0.0F;
        Graphics graphics = TestGame.render(element);
        // Zero opacity must leave both the draw calls and the render state empty.
        assertEquals(List.of(), graphics.getDrawCalls());
        assertEquals(List.of(), graphics.get_guiRenderState_Spiffy().getGuiElements());
    }

    @Test
    void northOnlyAndHiddenBadges() {
        MinimapElement element = TestGame.minimap();
        element.cardinalDirections.set("north_only");
        assertEquals(List.of("N"), TestGame.render(element).texts());
        element.cardinalDirections.set("hidden");
        Graphics hidden = TestGame.render(element);
        assertEquals(List.of(), hidden.texts());
        // hidden removes the badge icons behind the letters as well as the letters.
        assertEquals(List.of(), hidden.icons(MinimapIconAtlas.getV(Icon.BADGE)));
    }

    @Test
    void entitiesMoreThanEightBlocksAboveOrBelowDrawFaint() {
        // With the player at y 64, y 72 is 8 above and draws full, while y 73 (9 above) and y 55
        // (9 below) draw faint. So the limit is more than 8, and only the alpha byte changes, from
        // 0xFF to 0x80.
        mob(ZOMBIE, 10.5, 72.0, 0.5);
        mob(ZOMBIE, 20.5, 73.0, 0.5);
        mob(ZOMBIE, 30.5, 55.0, 0.5);
        List<DrawCall> dots = TestGame.render(TestGame.minimap()).icons(MinimapIconAtlas.getV(Icon.DOT));
        assertEquals(List.of(0xFFFF5555, 0x80FF5555, 0x80FF5555), dots.stream().map(DrawCall::color).toList());
    }

    @Test
    void entitiesOutsideTheMapShapeAreSkipped() {
        // In a circle of radius 50 the pig 30 blocks north stays. The pig at (+40, +40) is about
        // 56.6 from the center, inside the square but outside the circle, so it is skipped.
        mob(PIG, 0.5, 64.0, -29.5);
        mob(PIG, 40.5, 64.0, 40.5);
        MinimapElement element = TestGame.minimap();
        element.shape.set("circle");
        List<DrawCall> dots = TestGame.render(element).icons(MinimapIconAtlas.getV(Icon.DOT));
        assertIcon(single(dots), 50, 21, 0xFF55FF55);
    }

    @Test
    void xaeroWaypointsDrawnAsPlatesFarthestFirstPinnedToTheEdge() {
        MinimapSession session = new MinimapSession();
        session.addWaypoint(new Waypoint(20, 64, 0, "Home", "H", WaypointColor.GREEN));
        session.addWaypoint(new Waypoint(500, 64, 0, "Far", "F", WaypointColor.RED));
        Waypoint disabled = new Waypoint(5, 64, 5, "Off", "X", WaypointColor.BLUE);
        disabled.setDisabled(true);
        session.addWaypoint(disabled);
        Waypoint worldMapOnly = new Waypoint(-5, 64, 5, "Map", "M", WaypointColor.BLUE);
        worldMapOnly.setVisibilityType(2);
        session.addWaypoint(worldMapOnly);
        BuiltInHudModules.MINIMAP.setCurrentSession(session);

        Graphics graphics = TestGame.render(TestGame.minimap());
        // Plates come first, farthest first, so F at 500 comes before H at 20, then the letters
        // follow. The disabled X and the visibility type 2 waypoint M draw no plate.
        assertEquals(List.of("F", "H", "S", "E", "W", "N"), graphics.texts());
        // A plate's field is 9 x 9 inside its 11 x 11 outline, centered on the waypoint or pinned
        // 5.5 pixels inside the map's edge.
        assertField(graphics, 0xFFFF5555, 89.5F, 50);
        // Home is 20 blocks east, so its field centers near 70.5; Far at 500 lies off the map and
        // is pinned at 89.5.
        assertField(graphics, 0xFF55FF55, 70.5F, 50);

        // In a dimension with division 8, the block at x 2 lies at x 16.
        MinimapSession scaled = new MinimapSession();
        scaled.addWaypoint(new Waypoint(2, 64, 0, "Near", "H", WaypointColor.GREEN));
        // Division 8 scales x 2 to 16, so this field centers near 66.5.
        scaled.setDimensionDivision(8.0);
        BuiltInHudModules.MINIMAP.setCurrentSession(scaled);
        // Without this, the cache would keep serving the previous session's waypoints within its
        // interval.
        TestGame.resetXaero(null);
        assertField(TestGame.render(TestGame.minimap()), 0xFF55FF55, 66.5F, 50);
    }

    @Test
    void withoutXaeroModNoPlates() {
        MinimapSession session = new MinimapSession();
        session.addWaypoint(new Waypoint(20, 64, 0, "Home", "H", WaypointColor.GREEN));
        BuiltInHudModules.MINIMAP.setCurrentSession(session);
        // false makes the lookup report the mod as missing, so no plates are drawn and only the
        // four letters remain.
        TestGame.resetXaero(false);
        assertEquals(LETTERS.size(), TestGame.render(TestGame.minimap()).texts().size());
        TestGame.leave();
        // The preview also shows only letters, so its A and B plates depend on the lookup as well.
        assertEquals(LETTERS.size(), TestGame.render(TestGame.minimap()).texts().size());
        TestGame.resetXaero(null);
    }

    private void mob(class_1299<class_1308> type, double x, double y, double z) {
        class_1308 mob = new class_1308(type, this.level);
        TestGame.place(mob, x, y, z);
        this.level.method_53875(mob);
    }

    private static boolean isTerrain(class_11244 element) {
        return element.comp_4056().textureView().texture().getLabel().equals("SpiffyHUD minimap terrain");
    }

    private static void assertIcon(DrawCall icon, float centerX, float centerY, int color) {
        // Centers are checked to within one pixel, computed as the call's corner plus half its
        // size.
        assertEquals(centerX, icon.x() + icon.width() / 2.0F, 1.0F, "x of " + icon);
        assertEquals(centerY, icon.y() + icon.height() / 2.0F, 1.0F, "y of " + icon);
        assertEquals(color, icon.color(), "color of " + icon);
    }

    private static void assertField(Graphics graphics, int color, float centerX, float centerY) {
        // Height 9 picks the plate's inner field rather than its 11 x 11 outline; each color is
        // expected exactly once.
        DrawCall field = single(graphics.calls("fill").stream().filter(call -> call.color() == color && call.height() == 9.0F).toList());
        assertEquals(centerX, field.x() + field.width() / 2.0F, 1.0F, "x of " + field);
        assertEquals(centerY, field.y() + field.height() / 2.0F, 1.0F, "y of " + field);
    }

    private static <T> T single(List<T> list) {
        assertEquals(1, list.size(), list.toString());
        return list.get(0);
    }

}
