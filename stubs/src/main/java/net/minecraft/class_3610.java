// Stand-in for Minecraft's FluidState (intermediary class_3610): empty or a fluid known by its tags; no amount or flow.
package net.minecraft;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class class_3610 {

    /** Stand-in constant: no fluid. */
    public static final class_3610 EMPTY = new class_3610(true, Set.of());
    /** Stand-in constant: water (tagged WATER). */
    public static final class_3610 WATER = new class_3610(class_3486.field_15517);

    private final boolean empty;
    @NotNull private final Set<class_6862<class_3611>> tags;

    /** Stand-in constructor: a non-empty fluid state belonging to the given fluid tags. */
    @SafeVarargs
    public class_3610(@NotNull class_6862<class_3611>... tags) {
        this(false, Set.of(tags));
    }

    private class_3610(boolean empty, @NotNull Set<class_6862<class_3611>> tags) {
        this.empty = empty;
        this.tags = tags;
    }

    /** isEmpty */
    public boolean method_15769() {
        return this.empty;
    }

    /** is: whether the fluid belongs to the tag. */
    public boolean method_15767(@NotNull class_6862<class_3611> tag) {
        return this.tags.contains(tag);
    }
}
