/*
 * Puts an entry into the private static opacity map of EntityRenderingUtils, then calls the game
 * renderer mixin's end-of-render handler by reflection. It checks that the map is emptied, so
 * per-entity opacities from one frame don't carry into the next.
 */
package de.ixlevia.spiffyhud.mixin.mixins.common.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixlevia.spiffyhud.util.rendering.EntityRenderingUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MixinGameRendererTest {

    @Test
    @SuppressWarnings("unchecked")
    void endOfEachFrameClearsTheLivingEntityOpacities() throws ReflectiveOperationException {
        Field field = EntityRenderingUtils.class.getDeclaredField("LIVING_ENTITY_OPACITIES");
        field.setAccessible(true);
        Map<Integer, Float> opacities = (Map<Integer, Float>) field.get(null);
        opacities.put(7, 0.5F);
        // What the woven game renderer runs when its render method returns.
        Method handler = MixinGameRenderer.class.getDeclaredMethod("after_render_Spiffy", CallbackInfo.class);
        handler.setAccessible(true);
        // The handler runs on a plain instance with a non-cancellable CallbackInfo naming
        // method_3192.
        handler.invoke(new MixinGameRenderer(), new CallbackInfo("method_3192", false));
        assertTrue(opacities.isEmpty());
    }

}
