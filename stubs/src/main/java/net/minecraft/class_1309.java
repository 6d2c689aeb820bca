// Stand-in for Minecraft's LivingEntity (intermediary class_1309): no health or equipment, just an Entity.
package net.minecraft;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class class_1309 extends class_1297 {

    public class_1309(@NotNull class_1299<?> type, @Nullable class_1937 level) {
        super(type, level);
    }
}
