// Stand-in for Minecraft's GpuSampler (intermediary class_12137): a plain token; no GPU sampler state.
package net.minecraft;

public class class_12137 {
}
