// Stand-in for Minecraft's CommandBuildContext (intermediary class_7157): passed along, never read.
package net.minecraft;

public interface class_7157 {
}
