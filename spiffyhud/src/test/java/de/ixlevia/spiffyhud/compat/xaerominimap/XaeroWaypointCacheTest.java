/*
 * Tests XaeroWaypointCache with a counting reader, a settable clock and an interval of 250. Reads
 * are reused within the interval. A failed read yields an empty list until the next interval. A
 * linkage error disables the cache for good.
 */
package de.ixlevia.spiffyhud.compat.xaerominimap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

class XaeroWaypointCacheTest {

    private static final XaeroWaypoint WAYPOINT = new XaeroWaypoint(1.5, 2.5, "H", 0xFFFF5555);

    @Test
    void readsAtMostOncePerInterval() {
        AtomicLong clock = new AtomicLong(1_000L);
        AtomicInteger reads = new AtomicInteger();
        XaeroWaypointCache cache = new XaeroWaypointCache(out -> {
            reads.incrementAndGet();
            out.add(WAYPOINT);
        }, clock::get, 250L);

        assertEquals(List.of(WAYPOINT), cache.get());
        clock.addAndGet(249L);
        // At 1249 only 249 have passed, so the cached list is served without a new read.
        assertEquals(List.of(WAYPOINT), cache.get());
        assertEquals(1, reads.get());
        clock.addAndGet(1L);
        // At 1250 exactly 250 have passed, so a second read happens; reaching the interval is
        // enough.
        cache.get();
        assertEquals(2, reads.get());
    }

    @Test
    void failedReadsServeNothingUntilNextInterval_linkageErrorStopsForGood() {
        AtomicLong clock = new AtomicLong();
        AtomicInteger reads = new AtomicInteger();
        XaeroWaypointCache failing = new XaeroWaypointCache(out -> {
            out.add(WAYPOINT);
            if (reads.incrementAndGet() == 1) throw new IllegalStateException("broken session");
        }, clock::get, 250L);
        // The reader added WAYPOINT before throwing, yet get() returns an empty list.
        assertEquals(List.of(), failing.get());
        clock.addAndGet(250L);
        // The partial read of the failed call does not leak into the next one.
        assertEquals(List.of(WAYPOINT), failing.get());

        XaeroWaypointCache incompatible = new XaeroWaypointCache(out -> {
            reads.incrementAndGet();
            throw new NoSuchMethodError("getCollector");
        }, clock::get, 250L);
        // Reset so only the incompatible cache's reads are counted.
        reads.set(0);
        assertEquals(List.of(), incompatible.get());
        clock.addAndGet(10_000L);
        // 10 000 more have passed, yet no read is attempted: NoSuchMethodError is a LinkageError,
        // and that stops reading for good.
        assertEquals(List.of(), incompatible.get());
        assertEquals(1, reads.get());
        assertTrue(incompatible.isDisabled());
    }

}
