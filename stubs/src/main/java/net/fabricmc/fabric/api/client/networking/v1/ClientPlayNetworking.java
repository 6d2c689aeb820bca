// Stand-in for Fabric API's ClientPlayNetworking: the client's receivers of play payloads, used by the
// stand-in ServerPlayNetworking to deliver payloads in this one-process game.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClientPlayNetworking {

    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {
    }

    /** Registers the receiver of the payload type; false when the type already has one. */
    public static <T extends class_8710> boolean registerGlobalReceiver(@NotNull class_8710.class_9154<T> type, @NotNull PlayPayloadHandler<T> handler) {
        // Fabric first requires the payload type to be registered in its PayloadTypeRegistry and
        // throws otherwise; this stub accepts any type.
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Stand-in only: the receiver registered for the type, or null. */
    public static @Nullable PlayPayloadHandler<?> getReceiver(@NotNull class_8710.class_9154<?> type) {
        return RECEIVERS.get(type);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric's context also offers a response sender, which is absent here.
     */
    public interface Context {
        class_310 client();

        class_746 player();
    }

}
