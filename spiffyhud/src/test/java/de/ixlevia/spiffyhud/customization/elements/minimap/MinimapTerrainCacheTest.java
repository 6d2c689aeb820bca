/*
 * Builds small worlds block by block, enters them as a player, starts the client and loads the
 * minimap terrain, then checks single pixels of the terrain image for shading, relief and water
 * depth. Every test keeps the same order: build the level and its chunk, enter, start,
 * loadTerrain, and only then read terrainPixel. The expected grass pixel is rebuilt from
 * MinimapTerrainColors.shade and grain, so the assertion follows those functions rather than a
 * fixed number.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixlevia.spiffyhud.TestGame;

import net.minecraft.class_1937;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

/** The terrain cache as the client start registers it: ticked through the host's event handler. */
class MinimapTerrainCacheTest {

    @Test
    void surfaceColorsWithReliefAndWaterDepth() {
        class_638 level = TestGame.level(class_1937.field_25179, false, -1, 0);
        level.setBiomeColors(0x80B050, 0x60A030, 0x3050E0);
        class_2818 chunk = TestGame.chunkAt(level, 0, 0);
        // A stone hill three blocks above the grass, from (4, 4) to (6, 6).
        for (int x = 4; x <= 6; x++) {
            for (int z = 4; z <= 6; z++) {
                TestGame.fill(chunk, x, z, 63, 66, TestGame.STONE);
            }
        }
        // A pond: two blocks of water over stone, and one column six deep.
        for (int x = 10; x <= 12; x++) {
            for (int z = 10; z <= 12; z++) {
                TestGame.fill(chunk, x, z, 62, 63, TestGame.WATER);
            }
        }
        // The centre cell (11, 11) gets water from 58 to 63, six blocks, while the rest of the
        // pond keeps the two blocks from 62 to 63.
        TestGame.fill(chunk, 11, 11, 58, 63, TestGame.WATER);
        TestGame.enter(level, 0.5, 64.0, 0.5);
        TestGame.start();
        TestGame.loadTerrain();

        // Flat grass: the biome's grass color at 0.8, relief factor 0.9, grain.
        int grass = MinimapTerrainColors.shade(MinimapTerrainColors.shade(0x80B050, 0.8F), 0.9F * MinimapTerrainColors.grain(2, 2));
        // grain takes the pixel's coordinates, so the expected grass value computed above holds
        // only for (2, 2).
        assertEquals(grass, TestGame.terrainPixel(2, 2));
        // The hill's north-west corner rises above its neighbours and is lit; its inside is flat.
        assertTrue(red(TestGame.terrainPixel(4, 4)) > red(TestGame.terrainPixel(5, 5)));
        // Grass south of the hill lies below its northern neighbour and is shaded.
        assertTrue(green(TestGame.terrainPixel(5, 7)) < green(grass));
        // Water is blue and darker where deeper.
        int shallow = TestGame.terrainPixel(10, 10);
        int deep = TestGame.terrainPixel(11, 11);
        // The deep centre is compared with (12, 10), another two-deep cell of the pond, not with
        // the shallow pixel sampled at (10, 10).
        assertTrue(blue(shallow) > red(shallow) && blue(deep) < blue(TestGame.terrainPixel(12, 10)));
    }

    @Test
    void dimensionWithCeilingScansFromThePlayersHeight() {
        class_638 level = TestGame.level(class_1937.field_25180, true, -1, 0);
        class_2818 chunk = TestGame.chunkAt(level, 0, 0);
        // Solid stone up to the grass at 63, with a cave room from y 38 to 44 at x, z 0..7.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                TestGame.fill(chunk, x, z, 30, 59, TestGame.STONE);
                if (x < 8 && z < 8) {
                    // Only columns with x and z below 8 get the air room, so (3, 3), under the
                    // player at (3.5, 3.5), lies inside it and (12, 12) lies in solid rock.
                    TestGame.fill(chunk, x, z, 38, 44, class_2680.AIR);
                }
            }
        }
        TestGame.enter(level, 3.5, 40.0, 3.5);
        TestGame.start();
        TestGame.loadTerrain();

        // The room shows its floor (stone at 37, 4 blocks below the scan height 41), the rock
        // around it the darkened stone at the scan height; neither shows the grass on top.
        int floor = TestGame.terrainPixel(3, 3);
        int rock = TestGame.terrainPixel(12, 12);
        // Equal red and green channels serve as the grey check, and the hex of both pixels goes
        // into the failure message.
        assertTrue(red(floor) == green(floor) && red(rock) == green(rock), Integer.toHexString(floor) + " " + Integer.toHexString(rock));
        assertTrue(red(floor) > red(rock));
    }

    @Test
    void unloadedChunkLeavesItsSlotEmpty_withoutWorldDemoTerrainFillsIt() {
        class_638 level = TestGame.level(class_1937.field_25179, false, -1, 0);
        TestGame.enter(level, 0.5, 64.0, 0.5);
        TestGame.start();
        TestGame.loadTerrain();
        // (8, 8) lies in the chunk holding the player at (0.5, 0.5), while x 40 lies in chunk 2
        // (40 >> 4), which is not loaded, so its pixel stays 0.
        assertNotEquals(0, TestGame.terrainPixel(8, 8));
        assertEquals(0, TestGame.terrainPixel(40, 8));

        TestGame.leave();
        TestGame.loadTerrain();
        // After leave, loadTerrain fills slots from demoColor, including negative coordinates such
        // as (-20, -30), which lie in chunk (-2, -2).
        assertEquals(MinimapTerrainColors.demoColor(40, 8), TestGame.terrainPixel(40, 8));
        assertEquals(MinimapTerrainColors.demoColor(-20, -30), TestGame.terrainPixel(-20, -30));
    }

    /**
     * Shifts out the 8-bit red channel of an ARGB int and ignores alpha. For 0xFF80B050, red gives
     * 0x80 = 128, green gives 0xB0 = 176 and blue gives 0x50 = 80.
     */
    private static int red(int argb) {
        return (argb >> 16) & 0xFF;
    }

    private static int green(int argb) {
        return (argb >> 8) & 0xFF;
    }

    private static int blue(int argb) {
        return argb & 0xFF;
    }

}
