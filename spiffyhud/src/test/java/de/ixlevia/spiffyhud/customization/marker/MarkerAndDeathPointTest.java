/*
 * Saves markers through MarkerStorage, reloads them, then renders a minimap and inspects the icon
 * draw calls to check the colours and positions of markers and of the death point. Each render
 * result is narrowed by an icon's v coordinate from MinimapIconAtlas, so every assertion sees one
 * icon kind only.
 */
package de.ixlevia.spiffyhud.customization.marker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixlevia.spiffyhud.TestGame;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapElement;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapIconAtlas;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapIconAtlas.Icon;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_332.DrawCall;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

/** World markers and the death point on a live minimap: at (0, 0), 100 x 100, player at (0.5, 0.5) drawn at (50, 50). */
class MarkerAndDeathPointTest {

    @Test
    void savedMarkersAreReadBackAndDrawnInTheirColorOrPinnedToTheEdge() {
        MarkerStorage.setMarker("saved", new MarkerData("home", "20", "-10", "#FF00FFFF", null));
        MarkerStorage.setMarker("saved", new MarkerData("far", "1000", "0", " #FFFF00FF ", null));
        MarkerStorage.setMarker("saved", new MarkerData("odd", "-20", "10", "not a color", null));
        // A fresh start reads the file anew.
        MarkerStorage.load();
        // The order home, far, odd is the order of the setMarker calls, and the pin list checked
        // below follows it too.
        assertEquals(List.of("home", "far", "odd"), MarkerStorage.getMarkers("saved").stream().map(MarkerData::getName).toList());

        TestGame.enter(TestGame.level(class_1937.field_25179, false, -1, 0), 0.5, 64.0, 0.5);
        MinimapElement element = TestGame.minimap();
        element.markerGroupKey.set("saved");
        List<DrawCall> pins = TestGame.render(element).icons(MinimapIconAtlas.getV(Icon.MARKER));

        // The string "#FF00FFFF" is used as given, " #FFFF00FF " is read after its spaces are
        // stripped, and "not a color" falls back to 0xFFFFAA00.
        assertEquals(List.of(0xFF00FFFF, 0xFFFF00FF, 0xFFFFAA00), pins.stream().map(DrawCall::color).toList());
        // home lies 20 east of the player, and its negative z draws upward to a smaller y, so its
        // centre lands near (70, 40) from the player at (50, 50). The 1.0 tolerance absorbs the
        // half-block offsets.
        assertEquals(70.0F, centerX(pins.get(0)), 1.0F);
        assertEquals(40.0F, centerY(pins.get(0)), 1.0F);
        // The far marker sits on the east edge of the map, inside the 5 pixel frame.
        DrawCall far = pins.get(1);
        // x 1000 is far past the 50 pixels left to the east edge, so the pin's right side is held
        // between 90 and 95, and its z of 0 keeps it on the player's row.
        assertTrue(far.x() + far.width() <= 95.0F && far.x() + far.width() >= 90.0F, far.toString());
        assertEquals(50.0F, centerY(far), 1.0F);
    }

    @Test
    void deathPointDrawnInItsDimensionOnly() {
        class_746 player = TestGame.enter(TestGame.level(class_1937.field_25179, false, -1, 0), 0.5, 64.0, 0.5);
        player.method_43120(Optional.of(new class_4208(class_1937.field_25179, new class_2338(20, 64, -15))));
        List<DrawCall> points = TestGame.render(TestGame.minimap()).icons(MinimapIconAtlas.getV(Icon.DEATH_POINT));
        assertEquals(1, points.size());
        assertEquals(70.5F, centerX(points.get(0)), 1.0F);
        assertEquals(35.5F, centerY(points.get(0)), 1.0F);

        class_5321<class_1937> nether = class_1937.field_25180;
        player.method_43120(Optional.of(new class_4208(nether, new class_2338(20, 64, -15))));
        // The position is the same, but the key held in nether differs from the level's
        // field_25179, so no death point icon is drawn.
        assertEquals(List.of(), TestGame.render(TestGame.minimap()).icons(MinimapIconAtlas.getV(Icon.DEATH_POINT)));
    }

    private static float centerX(DrawCall call) {
        return call.x() + call.width() / 2.0F;
    }

    private static float centerY(DrawCall call) {
        return call.y() + call.height() / 2.0F;
    }

}
