// Stand-in for Minecraft's TextureManager (intermediary class_1060): a map of registered textures; no GPU.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class class_1060 {

    private final Map<class_2960, class_1044> textures = new LinkedHashMap<>();

    /** register: registers the texture under the id, replacing any earlier one. */
    public void method_4616(@NotNull class_2960 id, @NotNull class_1044 texture) {
        this.textures.put(id, texture);
    }

    /** release: forgets the texture registered under the id. */
    public void method_4615(@NotNull class_2960 id) {
        this.textures.remove(id);
    }

    /**
     * getTexture: the registered texture, or for an unknown id a new empty 16x16 texture registered under
     * that id (like the game's missing texture).
     */
    @NotNull
    public class_1044 method_4619(@NotNull class_2960 id) {
        // Nothing is read from resources, while the game first tries to load a texture file for an
        // unknown id.
        return this.textures.computeIfAbsent(id, key -> new class_1043(key::toString, 16, 16, true));
    }
}
