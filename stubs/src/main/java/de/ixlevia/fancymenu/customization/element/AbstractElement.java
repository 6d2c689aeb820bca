// Stand-in for fancymenu's AbstractElement: an element's builder, opacity, position and size; no layout engine.
package de.ixlevia.fancymenu.customization.element;

import net.minecraft.class_332;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractElement {

    private final ElementBuilder<?> builder;

    public float opacity = 1.0F;
    /** Position and size in GUI pixels; the stand-in has no anchors, so these are the absolute values. */
    public int posOffsetX = 0;
    public int posOffsetY = 0;
    public int baseWidth = 100;
    public int baseHeight = 100;

    public AbstractElement(@NotNull ElementBuilder<?> builder) {
        this.builder = builder;
    }

    public int getAbsoluteX() {
        return this.posOffsetX;
    }

    public int getAbsoluteY() {
        return this.posOffsetY;
    }

    public int getAbsoluteWidth() {
        return this.baseWidth;
    }

    public int getAbsoluteHeight() {
        return this.baseHeight;
    }

    @NotNull
    public ElementBuilder<?> getBuilder() {
        return this.builder;
    }

    public abstract void render(@NotNull class_332 graphics, int mouseX, int mouseY, float partial);

}
