// Stand-in for Minecraft's GameRenderer (intermediary class_757): only render(), which draws nothing, as a
// mixin target.
package net.minecraft;

public class class_757 {

    /** render: the stand-in has nothing to render. */
    public void method_3192(class_9779 deltaTracker, boolean renderLevel) {
    }
}
