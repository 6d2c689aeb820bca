// Stand-in for Minecraft's GlobalPos (intermediary class_4208): a dimension and a block position.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

/**
 * @param comp_2207 dimension
 * @param comp_2208 pos
 */
public record class_4208(@NotNull class_5321<class_1937> comp_2207, @NotNull class_2338 comp_2208) {
}
