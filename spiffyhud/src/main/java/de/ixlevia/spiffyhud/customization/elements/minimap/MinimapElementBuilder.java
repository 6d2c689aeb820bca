/*
 * Registers the element type under the id spiffyhud_minimap, which ElementRegistry.getBuilder
 * looks up, and makes each new minimap 100 by 100 base units.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import de.ixlevia.fancymenu.customization.element.ElementBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * Makes minimap elements for the host's layouts.
 */
public class MinimapElementBuilder extends ElementBuilder<MinimapElement> {

    public MinimapElementBuilder() {
        super("spiffyhud_minimap");
    }

    @Override
    public @NotNull MinimapElement buildDefaultInstance() {
        MinimapElement element = new MinimapElement(this);
        element.baseWidth = 100;
        element.baseHeight = 100;
        return element;
    }

}
