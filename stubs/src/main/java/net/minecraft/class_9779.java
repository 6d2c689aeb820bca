// Stand-in for Minecraft's DeltaTracker (intermediary class_9779): a marker interface; no members needed.
package net.minecraft;

public interface class_9779 {
}
