// Stand-in for Minecraft's Fluid (intermediary class_3611): only a type argument for fluid tags.
package net.minecraft;

public class class_3611 {
}
