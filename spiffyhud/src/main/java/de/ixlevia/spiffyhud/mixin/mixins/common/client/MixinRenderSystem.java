/*
 * Runs OffscreenTestClient.prepareBackendInit at the very start of RenderSystem.initBackendSystem,
 * before the game sets up GLFW.
 */
package de.ixlevia.spiffyhud.mixin.mixins.common.client;

import com.mojang.blaze3d.systems.RenderSystem;

import de.ixlevia.spiffyhud.util.window.OffscreenTestClient;

import net.minecraft.class_7576;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The handler is static because initBackendSystem is static, and Mixin needs the two to match;
 * remap = false makes Mixin target the method by its literal name instead of looking it up in the
 * game's mappings.
 */
@Mixin(RenderSystem.class)
public class MixinRenderSystem {

    /**
     * The game initialises GLFW in initBackendSystem, so init hints must be set at its head. It
     * returns the game's clock, so the handler takes a CallbackInfoReturnable.
     */
    @Inject(method = "initBackendSystem", at = @At("HEAD"), remap = false)
    private static void before_initBackendSystem_Spiffy(CallbackInfoReturnable<class_7576.class_7577> info) {
        OffscreenTestClient.prepareBackendInit();
    }

}
