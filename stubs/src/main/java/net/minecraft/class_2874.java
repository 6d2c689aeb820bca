// Stand-in for Minecraft's DimensionType (intermediary class_2874): only hasCeiling.
package net.minecraft;

/** @param comp_643 hasCeiling */
public record class_2874(boolean comp_643) {
}
