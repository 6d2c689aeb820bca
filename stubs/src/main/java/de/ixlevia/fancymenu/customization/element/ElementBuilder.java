// Stand-in for fancymenu's ElementBuilder: an identifier and a factory for a default element; no editor or serialization.
package de.ixlevia.fancymenu.customization.element;

import org.jetbrains.annotations.NotNull;

public abstract class ElementBuilder<E extends AbstractElement> {

    private final String identifier;

    public ElementBuilder(@NotNull String identifier) {
        this.identifier = identifier;
    }

    @NotNull
    public String getIdentifier() {
        return this.identifier;
    }

    @NotNull
    public abstract E buildDefaultInstance();

}
