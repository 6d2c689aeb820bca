/*
 * A payload with no fields, known only by its id spiffyhud:server_announcement.
 */
package de.ixlevia.spiffyhud.networking.packets;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;

/**
 * Sent to a joining player: the server runs SpiffyHUD. It carries no data.
 */
public record ServerAnnouncementPayload() implements class_8710 {

    public static final class_8710.class_9154<ServerAnnouncementPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("spiffyhud", "server_announcement"));
    /**
     * The encoder writes nothing and the decoder reads nothing, so the message is empty on the
     * wire and the client learns all it needs from the type id.
     */
    public static final class_9139<class_2540, ServerAnnouncementPayload> CODEC = class_8710.method_56484((payload, buffer) -> {}, buffer -> new ServerAnnouncementPayload());

    @Override
    public @NotNull class_8710.class_9154<ServerAnnouncementPayload> method_56479() {
        return TYPE;
    }

}
