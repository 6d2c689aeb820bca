// Stand-in for Minecraft's BlockGetter (intermediary class_1922): a marker interface; no members needed.
package net.minecraft;

public interface class_1922 {
}
