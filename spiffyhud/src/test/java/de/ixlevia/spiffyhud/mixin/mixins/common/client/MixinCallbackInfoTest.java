/*
 * Reflects over three mixin classes and checks each @Inject handler. Its last parameter must be
 * CallbackInfo when the targeted method returns void and CallbackInfoReturnable otherwise.
 */
package de.ixlevia.spiffyhud.mixin.mixins.common.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import net.minecraft.class_1041;
import net.minecraft.class_757;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class MixinCallbackInfoTest {

    /** Mixin refuses, and the game fails to start, when a handler's CallbackInfo type doesn't fit its target's return. */
    @Test
    void eachHandlerTakesTheCallbackInfoItsTargetNeeds() {
        // @Mixin is not kept at run time, so the targets are named here.
        Map<Class<?>, Class<?>> targets = Map.of(MixinGameRenderer.class, class_757.class, MixinRenderSystem.class, RenderSystem.class, MixinWindow.class, class_1041.class);
        targets.forEach((mixin, target) -> {
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null) {
                    continue;
                }
                // Only the first name in method() is checked. "<init>" has no entry among declared
                // methods, so constructors are treated as void.
                String name = inject.method()[0];
                // The first declared method of that name supplies the return type. A name the
                // target lacks makes orElseThrow fail the test.
                Class<?> returnType = name.equals("<init>") ? void.class : Arrays.stream(target.getDeclaredMethods())
                        .filter(method -> method.getName().equals(name)).findFirst().orElseThrow().getReturnType();
                Class<?>[] parameters = handler.getParameterTypes();
                // The handler's name is the failure message, so a mismatch points straight at the
                // offending method.
                assertEquals(returnType == void.class ? CallbackInfo.class : CallbackInfoReturnable.class, parameters[parameters.length - 1], handler.getName());
            }
        });
    }

}
