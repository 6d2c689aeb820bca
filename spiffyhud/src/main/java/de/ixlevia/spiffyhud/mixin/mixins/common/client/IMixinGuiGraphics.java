/*
 * Exposes the render state that class_332 keeps in field_59826 through a woven-in getter, so code
 * holding a class_332 can reach the elements it submitted.
 */
package de.ixlevia.spiffyhud.mixin.mixins.common.client;

import net.minecraft.class_11246;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_332.class)
public interface IMixinGuiGraphics {

    /** The render state the GUI graphics submit their elements to. */
    @Accessor("field_59826")
    class_11246 get_guiRenderState_Spiffy();

}
