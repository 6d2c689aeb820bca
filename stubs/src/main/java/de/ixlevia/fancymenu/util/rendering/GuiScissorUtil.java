// Stand-in for fancymenu's GuiScissorUtil: the stand-in GUI has no scissor stack, so there is never an active scissor.
package de.ixlevia.fancymenu.util.rendering;

import net.minecraft.class_332;
import net.minecraft.class_8030;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GuiScissorUtil {

    private GuiScissorUtil() {
    }

    /** Always null: the stand-in GuiGraphics keeps no scissor stack. */
    @Nullable
    public static class_8030 getActiveScissor(@NotNull class_332 graphics) {
        return null;
    }

}
