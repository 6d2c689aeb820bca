/*
 * Checks what the mod's two entrypoints leave registered after TestGame.start(). From the common
 * start: the payload types and the marker command tree. From the client start: the minimap
 * builder, a client tick listener and receivers for both payload types.
 */
package de.ixlevia.spiffyhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.CommandNode;

import de.ixlevia.fancymenu.customization.element.ElementRegistry;
import de.ixlevia.fancymenu.events.ticking.ClientTickEvent;
import de.ixlevia.fancymenu.util.event.acara.EventHandler;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapElementBuilder;
import de.ixlevia.spiffyhud.networking.packets.MarkerPayload;
import de.ixlevia.spiffyhud.networking.packets.ServerAnnouncementPayload;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpiffyHudStartTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void commonStartRegistersPayloadTypesAndCommands() {
        // Both types are taken: a second registration is refused.
        assertThrows(IllegalArgumentException.class, () -> PayloadTypeRegistry.playS2C().register(MarkerPayload.TYPE, MarkerPayload.CODEC));
        assertThrows(IllegalArgumentException.class, () -> PayloadTypeRegistry.playS2C().register(ServerAnnouncementPayload.TYPE, ServerAnnouncementPayload.CODEC));

        // Firing the registration event fills this fresh dispatcher with the tree the start
        // registered.
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {}, class_2170.class_5364.field_25419);
        CommandNode<class_2168> marker = child(child(dispatcher.getRoot(), "spiffyhud"), "marker");
        // The comparison is ordered, so set must stay registered before remove under spiffyhud
        // marker.
        assertEquals(List.of("set", "remove"), marker.getChildren().stream().map(CommandNode::getName).toList());
    }

    @Test
    void clientStartRegistersBuilderTerrainListenerAndReceivers() {
        assertInstanceOf(MinimapElementBuilder.class, ElementRegistry.getBuilder("spiffyhud_minimap"));
        // This only shows that some ClientTickEvent.Post listener exists, not which one.
        assertTrue(EventHandler.INSTANCE.hasListenersFor(ClientTickEvent.Post.class));
        // A new server and player are enough here; no join event is fired.
        class_3222 player = new class_3222(new MinecraftServer(), "Steve");
        // canSend is true only when a receiver for the type is registered, so these lines check
        // the client's receivers.
        assertTrue(ServerPlayNetworking.canSend(player, ServerAnnouncementPayload.TYPE));
        assertTrue(ServerPlayNetworking.canSend(player, MarkerPayload.TYPE));
    }

    private static CommandNode<class_2168> child(CommandNode<class_2168> node, String name) {
        // orElseThrow fails the test with NoSuchElementException when no child has that name.
        return node.getChildren().stream().filter(child -> child.getName().equals(name)).findFirst().orElseThrow();
    }

}
