// Stand-in for Blaze3D's GpuDevice: only hands out command encoders that copy pixels on the CPU.
package com.mojang.blaze3d.systems;

import org.jetbrains.annotations.NotNull;

public class GpuDevice {

    @NotNull
    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder();
    }
}
