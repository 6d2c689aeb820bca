// Stand-in for Minecraft's TimeSource (intermediary class_7576): only the nanosecond source that
// RenderSystem.initBackendSystem returns.
package net.minecraft;

import java.util.function.LongSupplier;

public interface class_7576 {

    /** NanoTimeSource: the game's clock in nanoseconds. */
    interface class_7577 extends LongSupplier {
    }
}
