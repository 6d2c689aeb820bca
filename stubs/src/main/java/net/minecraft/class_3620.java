// Stand-in for Minecraft's MapColor (intermediary class_3620): the RGB colour of a few map colours of a small world.
package net.minecraft;

public final class class_3620 {

    /** NONE */
    public static final class_3620 field_16008 = new class_3620(0);
    /** GRASS */
    public static final class_3620 field_15999 = new class_3620(0x7FB238);
    /** SAND */
    public static final class_3620 field_15986 = new class_3620(0xF7E9A3);
    /** PLANT */
    public static final class_3620 field_16004 = new class_3620(0x007C00);
    /** STONE */
    public static final class_3620 field_16023 = new class_3620(0x707070);
    /** WATER */
    public static final class_3620 field_16019 = new class_3620(0x4040FF);
    /** WOOD */
    public static final class_3620 field_15996 = new class_3620(0x8F7748);

    /** col: the RGB colour. */
    public final int field_16011;

    private class_3620(int col) {
        this.field_16011 = col;
    }
}
