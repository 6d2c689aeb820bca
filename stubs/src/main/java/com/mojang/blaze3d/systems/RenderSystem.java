// Stand-in for Blaze3D's RenderSystem: only the device getter and the backend start-up hook; no GLFW, no GPU.
package com.mojang.blaze3d.systems;

import net.minecraft.class_7576;

import org.jetbrains.annotations.NotNull;

public final class RenderSystem {

    private static final GpuDevice DEVICE = new GpuDevice();

    private RenderSystem() {
    }

    @NotNull
    public static GpuDevice getDevice() {
        return DEVICE;
    }

    /**
     * Where the game initialises GLFW (glfwInit) and returns its clock. The stand-in has no window
     * system and returns the JVM's nanosecond clock, so mixins can still target its head.
     */
    @NotNull
    public static class_7576.class_7577 initBackendSystem() {
        return System::nanoTime;
    }
}
