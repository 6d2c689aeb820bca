/*
 * Hooks the return of method_3192 in class_757 to reset living-entity opacities, so opacity
 * changes made during one call don't carry into the next.
 */
package de.ixlevia.spiffyhud.mixin.mixins.common.client;

import de.ixlevia.spiffyhud.util.rendering.EntityRenderingUtils;

import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class MixinGameRenderer {

    @Inject(method = "method_3192", at = @At("RETURN"))
    private void after_render_Spiffy(CallbackInfo info) {
        EntityRenderingUtils.resetLivingEntityOpacities();
    }

}
