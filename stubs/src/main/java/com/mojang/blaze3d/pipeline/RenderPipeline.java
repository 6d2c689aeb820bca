// Stand-in for Blaze3D's RenderPipeline: just a named location; no shaders or GPU state.
package com.mojang.blaze3d.pipeline;

import org.jetbrains.annotations.NotNull;

public class RenderPipeline {

    @NotNull private final String location;

    /** Stand-in constructor (the game builds pipelines with a builder). */
    public RenderPipeline(@NotNull String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return this.location;
    }
}
