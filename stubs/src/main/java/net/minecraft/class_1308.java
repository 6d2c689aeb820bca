// Stand-in for Minecraft's Mob (intermediary class_1308): concrete here, no AI.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public class class_1308 extends class_1309 {

    public class_1308(@NotNull class_1299<? extends class_1308> type, @NotNull class_1937 level) {
        super(type, level);
    }
}
