// Stand-in for Minecraft's Level (intermediary class_1937): dimension, height range, the entities added to
// it, and one biome's colours for the whole level; no ticking.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public abstract class class_1937 implements class_1920 {

    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 = class_5321.of(class_2960.method_60655("minecraft", "overworld"));
    /** NETHER */
    public static final class_5321<class_1937> field_25180 = class_5321.of(class_2960.method_60655("minecraft", "the_nether"));
    /** END */
    public static final class_5321<class_1937> field_25181 = class_5321.of(class_2960.method_60655("minecraft", "the_end"));

    static final int DEFAULT_GRASS_COLOR = 0x91BD59;
    static final int DEFAULT_FOLIAGE_COLOR = 0x77AB2F;
    static final int DEFAULT_WATER_COLOR = 0x3F76E4;

    @NotNull private final class_5321<class_1937> dimension;
    @NotNull private final class_2874 dimensionType;
    /** Lowest block Y and number of block layers; read by LevelChunk. */
    final int minY;
    final int height;
    /** Every entity added to the level, in the order added. */
    final List<class_1297> entities = new ArrayList<>();

    private int grassColor = DEFAULT_GRASS_COLOR;
    private int foliageColor = DEFAULT_FOLIAGE_COLOR;
    private int waterColor = DEFAULT_WATER_COLOR;

    /** Stand-in constructor. */
    protected class_1937(@NotNull class_5321<class_1937> dimension, @NotNull class_2874 dimensionType, int minY, int height) {
        if (height <= 0) {
            throw new IllegalArgumentException("Level height must be positive: " + height);
        }
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.minY = minY;
        this.height = height;
    }

    /** dimensionType */
    @NotNull
    public class_2874 method_8597() {
        return this.dimensionType;
    }

    /** getMinY */
    public int method_31607() {
        return this.minY;
    }

    /** dimension */
    @NotNull
    public class_5321<class_1937> method_27983() {
        return this.dimension;
    }

    /** getEntitiesOfClass: the entities of that class whose bounding box intersects the box and that pass the filter. */
    @NotNull
    public <T extends class_1297> List<T> method_8390(@NotNull Class<T> type, @NotNull class_238 box, @NotNull Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (class_1297 entity : this.entities) {
            if (type.isInstance(entity)) {
                T cast = type.cast(entity);
                if (cast.method_5829().method_994(box) && filter.test(cast)) {
                    result.add(cast);
                }
            }
        }
        return result;
    }

    /** Stand-in setter: the RGB grass, foliage and water colours of the level's one biome. */
    public void setBiomeColors(int grassColor, int foliageColor, int waterColor) {
        this.grassColor = grassColor & 0xFFFFFF;
        this.foliageColor = foliageColor & 0xFFFFFF;
        this.waterColor = waterColor & 0xFFFFFF;
    }

    /** Stand-in getter, read by BiomeColors. */
    public int getGrassColor() {
        return this.grassColor;
    }

    /** Stand-in getter, read by BiomeColors. */
    public int getFoliageColor() {
        return this.foliageColor;
    }

    /** Stand-in getter, read by BiomeColors. */
    public int getWaterColor() {
        return this.waterColor;
    }
}
