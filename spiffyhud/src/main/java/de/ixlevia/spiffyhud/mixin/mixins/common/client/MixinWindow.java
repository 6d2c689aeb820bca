/*
 * Runs OffscreenTestClient.prepareWindowCreation inside the class_1041 constructor, just before
 * that constructor calls glfwCreateWindow.
 */
package de.ixlevia.spiffyhud.mixin.mixins.common.client;

import de.ixlevia.spiffyhud.util.window.OffscreenTestClient;

import net.minecraft.class_1041;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1041.class)
public class MixinWindow {

    /** Window hints only apply to windows created after them, so they go right before glfwCreateWindow. */
    @Inject(method = "<init>", at = @At(value = "INVOKE", target = "Lorg/lwjgl/glfw/GLFW;glfwCreateWindow(IILjava/lang/CharSequence;JJ)J", remap = false))
    private void before_glfwCreateWindow_Spiffy(CallbackInfo info) {
        OffscreenTestClient.prepareWindowCreation();
    }

}
