// Stand-in for Blaze3D's RenderSystem: only the device getter and the backend start-up hook; no GLFW, no GPU.
package com.mojang.blaze3d.systems;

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
     * Where the game initialises GLFW (glfwInit). The stand-in has no window system and does nothing,
     * so mixins can still target its head.
     */
    public static void initBackendSystem() {
    }
}
