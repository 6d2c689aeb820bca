/*
 * Keeps per-frame opacities of living entities, keyed by entity id, and clears them so each frame
 * starts empty.
 */
package de.ixlevia.spiffyhud.util.rendering;

import java.util.HashMap;
import java.util.Map;

public final class EntityRenderingUtils {

    /** Opacities of living entities for the frame being rendered, by entity id. */
    private static final Map<Integer, Float> LIVING_ENTITY_OPACITIES = new HashMap<>();

    private EntityRenderingUtils() {
    }

    /** Called after every frame, so no opacity carries over into the next one. */
    public static void resetLivingEntityOpacities() {
        // After clearing, no id has an entry until one is stored again.
        LIVING_ENTITY_OPACITIES.clear();
    }

}
