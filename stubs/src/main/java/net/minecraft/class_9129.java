// Stand-in for Minecraft's RegistryFriendlyByteBuf (intermediary class_9129): a FriendlyByteBuf; no
// registry access here.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import org.jetbrains.annotations.NotNull;

public class class_9129 extends class_2540 {

    /**
     * Minecraft's constructor also takes a RegistryAccess as its second argument; this one wraps
     * the buffer alone.
     */
    public class_9129(@NotNull ByteBuf source) {
        super(source);
    }

}
