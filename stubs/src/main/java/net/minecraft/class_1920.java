// Stand-in for Minecraft's BlockAndTintGetter (intermediary class_1920): a marker interface; no members needed.
package net.minecraft;

public interface class_1920 extends class_1922 {
}
