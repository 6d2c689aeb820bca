package de.ixlevia.spiffyhud.mixin.mixins.common.client;

import de.ixlevia.spiffyhud.util.rendering.EntityRenderingUtils;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public class MixinGameRenderer {

    /**
     * Runs at the end of every render() call, so opacities set during a frame are reset before the
     * next one.
     */
    @Inject(method = "render()V", at = @At("RETURN"))
    private void after_render_Spiffy(CallbackInfo info) {
        EntityRenderingUtils.resetLivingEntityOpacities();
    }

}
