// Stand-in for Minecraft's MobCategory (intermediary class_1311): only the three categories the stand-ins use.
package net.minecraft;

public enum class_1311 {
    /** MONSTER */
    field_6302,
    /** CREATURE */
    field_6294,
    /** MISC */
    field_17715
}
