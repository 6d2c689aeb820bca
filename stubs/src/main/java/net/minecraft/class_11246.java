// Stand-in for Minecraft's GuiRenderState (intermediary class_11246): keeps the submitted GUI elements in a
// list; nothing is rendered.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class class_11246 {

    private final List<class_11244> guiElements = new ArrayList<>();

    /** submitGuiElement */
    public void method_70919(@NotNull class_11244 element) {
        this.guiElements.add(element);
    }

    /** Stand-in getter: the submitted elements in order (unmodifiable view). */
    @NotNull
    public List<class_11244> getGuiElements() {
        return Collections.unmodifiableList(this.guiElements);
    }
}
