/*
 * Drives the mod's server side through the Fabric events the common start hooks: join and tick-end
 * callbacks for the announcement, and a command dispatcher filled through
 * CommandRegistrationCallback for the marker commands. Announcements are counted as log lines
 * containing "The server runs SpiffyHUD". Marker changes are read back from MarkerStorage.
 * TestGame.start() runs first so the callbacks are registered.
 */
package de.ixlevia.spiffyhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.ixlevia.spiffyhud.customization.marker.MarkerData;
import de.ixlevia.spiffyhud.customization.marker.MarkerStorage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The server half through the callbacks the common start registers, and the client's receivers. */
class ServerHalfTest {

    /**
     * All tests in the class share one server instance; each test makes its own players.
     */
    private static final MinecraftServer SERVER = new MinecraftServer();

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void joinedPlayerIsAnnouncedOnceAtTheEndOfTheTick() {
        // The returned list starts empty, so only lines logged after this point are counted.
        List<String> log = captureLog();
        class_3222 player = new class_3222(SERVER, "Steve");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), payload -> {}, SERVER);
        // Joining only queues the player; nothing is sent until the tick ends.
        assertEquals(0, announcements(log));
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(SERVER);
        assertEquals(1, announcements(log));
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(SERVER);
        // The first tick end cleared the queue, so the second sends nothing and the count stays at
        // 1.
        assertEquals(1, announcements(log));
    }

    @Test
    void setAndRemoveChangeTheClientsMarkers() throws CommandSyntaxException {
        class_2168 source = new class_2168(new class_3222(SERVER, "Steve"));
        // The arguments are group, name, x, z and an optional color; x and z come back as the
        // doubles 12.5 and -40.0.
        dispatcher().execute("spiffyhud marker set commands home 12.5 -40 #FF00FF00", source);
        MarkerData home = MarkerStorage.getMarkers("commands").get(0);
        assertEquals(List.of(12.5, -40.0, "#FF00FF00"), List.of(home.getResolvedMarkerPosX(), home.getResolvedMarkerPosZ(), home.getColor()));

        // A dispatcher built anew gets the same tree; without a color the marker has none.
        CommandDispatcher<class_2168> rebuilt = dispatcher();
        rebuilt.execute("spiffyhud marker set commands home 3 4", source);
        // Setting the same group and name again replaces the marker instead of adding a second
        // one.
        assertEquals(1, MarkerStorage.getMarkers("commands").size());
        assertNull(MarkerStorage.getMarkers("commands").get(0).getColor());
        rebuilt.execute("spiffyhud marker remove commands home", source);
        assertEquals(List.of(), MarkerStorage.getMarkers("commands"));
        // One feedback message per successful command: two sets and one remove.
        assertEquals(3, source.getFeedback().size());
    }

    @Test
    void commandWithMissingArgumentFailsWithoutChange() throws CommandSyntaxException {
        class_2168 source = new class_2168(new class_3222(SERVER, "Steve"));
        CommandDispatcher<class_2168> dispatcher = dispatcher();
        dispatcher.execute("spiffyhud marker set incomplete home 1 2", source);
        // Each command lacks an argument (z for set, the name for remove), so it fails with
        // CommandSyntaxException before anything changes.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("spiffyhud marker set incomplete home 5", source));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("spiffyhud marker remove incomplete", source));
        // The marker keeps its first x of 1.0, not the 5 of the failed set.
        assertEquals(1.0, MarkerStorage.getMarkers("incomplete").get(0).getResolvedMarkerPosX());
        assertEquals(1, MarkerStorage.getMarkers("incomplete").size());
    }

    private static CommandDispatcher<class_2168> dispatcher() {
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Firing the registration event on a fresh dispatcher gives every caller its own command
        // tree, built by the handlers the start registered.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {}, class_2170.class_5364.field_25419);
        return dispatcher;
    }

    private static long announcements(List<String> log) {
        return log.stream().filter(line -> line.contains("The server runs SpiffyHUD")).count();
    }

    private static List<String> captureLog() {
        List<String> messages = new CopyOnWriteArrayList<>();
        // Records each event's formatted message; the CopyOnWriteArrayList lets logging threads
        // add while the test reads.
        AbstractAppender appender = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                messages.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        // The appender is attached at INFO and the root level is raised to INFO so INFO messages
        // reach it; updateLoggers applies the changed configuration.
        context.getConfiguration().getRootLogger().addAppender(appender, Level.INFO, null);
        context.getConfiguration().getRootLogger().setLevel(Level.INFO);
        context.updateLoggers();
        return messages;
    }

}
