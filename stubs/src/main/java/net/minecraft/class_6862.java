// Stand-in for Minecraft's TagKey (intermediary class_6862): a tag id; the accessor name id() is not the game's.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public record class_6862<T>(@NotNull class_2960 id) {
}
