// Stand-in for Fabric API's PayloadTypeRegistry: only the server-to-client play payloads; maps each
// payload type to its codec so the stand-in network (ServerPlayNetworking) can encode and decode.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PayloadTypeRegistry<B> {

    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();

    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistry() {
    }

    public static @NotNull PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    /** Registers the payload type's codec; a type can be registered only once. */
    public <T extends class_8710> void register(@NotNull class_8710.class_9154<T> id, @NotNull class_9139<? super B, T> codec) {
        if (this.codecs.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Payload type " + id.comp_2242() + " is already registered");
        }
    }

    /** The codec registered for the type, or null. */
    @Nullable class_9139<? super B, ?> get(@NotNull class_8710.class_9154<?> id) {
        return this.codecs.get(id);
    }

}
