package de.ixlevia.spiffyhud.compat.xaerominimap;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Re-reads the waypoints from Xaero's Minimap at most once per refresh interval, so the reader
 * doesn't run every frame. The reader and the clock are injected.
 */
final class XaeroWaypointCache {

    private static final Logger LOGGER = LogManager.getLogger("SpiffyHUD-XaeroWaypointCache");

    @FunctionalInterface
    interface WaypointReader {

        /** Appends the current waypoints onto {@code out}. */
        void read(@NotNull List<XaeroWaypoint> out);

    }

    @NotNull
    private final WaypointReader reader;
    @NotNull
    private final LongSupplier clockMs;
    private final long refreshIntervalMs;

    private final List<XaeroWaypoint> readBuffer = new ArrayList<>();
    @NotNull
    private List<XaeroWaypoint> cached = List.of();
    private long lastRefreshMs;
    private boolean hasRefreshed = false;
    private boolean disabled = false;
    private boolean readFailureLogged = false;

    XaeroWaypointCache(@NotNull WaypointReader reader, @NotNull LongSupplier clockMs, long refreshIntervalMs) {
        this.reader = reader;
        this.clockMs = clockMs;
        this.refreshIntervalMs = refreshIntervalMs;
    }

    @NotNull
    List<XaeroWaypoint> get() {
        // Disabled is permanent, because nothing resets it.
        if (this.disabled) return List.of();
        long now = this.clockMs.getAsLong();
        // hasRefreshed forces a read on the very first call whatever the clock says. The
        // difference form stays correct even if the clock value overflows.
        if (this.hasRefreshed && (now - this.lastRefreshMs) < this.refreshIntervalMs) {
            return this.cached;
        }
        // The timestamp is taken before reading, so a failed read also waits a full interval
        // before the next attempt.
        this.hasRefreshed = true;
        this.lastRefreshMs = now;
        try {
            this.reader.read(this.readBuffer);
            // The copy is immutable, so callers never see the reused buffer; an empty read yields
            // the shared empty list.
            this.cached = this.readBuffer.isEmpty() ? List.of() : List.copyOf(this.readBuffer);
        } catch (LinkageError error) {
            // The installed Xaero build doesn't match the API SpiffyHUD is compiled against, so
            // stop trying for good.
            this.disabled = true;
            this.cached = List.of();
            LOGGER.error("[SPIFFYHUD] The installed version of Xaero's Minimap is not compatible with SpiffyHUD's waypoint support! Compasses will not show its waypoints.", error);
        } catch (RuntimeException ex) {
            // Serve no waypoints until the next refresh and log the failure only once.
            this.cached = List.of();
            if (!this.readFailureLogged) {
                this.readFailureLogged = true;
                LOGGER.error("[SPIFFYHUD] Failed to read the waypoints of Xaero's Minimap! This gets logged only once.", ex);
            }
        } finally {
            // Always cleared, even after a partial read that threw, so leftovers never mix into
            // the next read.
            this.readBuffer.clear();
        }
        return this.cached;
    }

    boolean isDisabled() {
        return this.disabled;
    }

}
