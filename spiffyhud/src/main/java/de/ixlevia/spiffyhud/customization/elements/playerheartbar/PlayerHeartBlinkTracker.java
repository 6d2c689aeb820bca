package de.ixlevia.spiffyhud.customization.elements.playerheartbar;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks damage-triggered heart flashes for the player health widget.
 * </p>
 * The widget feeds health snapshots into this class, then reads the
 * temporary override states back when choosing a texture for each heart slot.
 */
final class PlayerHeartBlinkTracker {

    /** Blink timing, in milliseconds. */
    static final long BLINK_DURATION_MS = 650L;
    static final long BLINK_INTERVAL_MS = 120L;

    /** Health deltas smaller than this are treated as effectively unchanged. */
    private static final float HEALTH_CHANGE_THRESHOLD = 0.01F;

    /** Per-slot pre-damage fill values used to render the flashing highlight texture. */
    private final Map<Integer, BlinkState> activeBlinkSlots = new HashMap<>();

    /** Latest health snapshot already consumed by the tracker. */
    private float lastRecordedHealth = -1.0F;

    /** Start/end timestamps for the active blink phase. */
    private long blinkStartTimeMs = 0L;
    private long blinkEndTimeMs = 0L;

    /**
     * Ingests the newest player health snapshot.
     * </p>
     * Loss events start a fresh timed highlight flash, while increases immediately
     * cancel any ongoing blink so restored hearts render cleanly again.
     */
    void update(float currentHealth, int baseHeartSlots, boolean blinkEnabled, long now) {
        // Expired slot states are pruned on every update, including when blinking is disabled.
        activeBlinkSlots.values().removeIf(state -> now >= state.endTimeMs());

        if (!blinkEnabled || baseHeartSlots <= 0) {
            this.stopBlinking();
            // The snapshot is still recorded so health lost while blinking is off does not flash
            // once it is re-enabled.
            this.lastRecordedHealth = currentHealth;
            return;
        }

        // The negative sentinel marks the first snapshot, which only records health so the initial
        // value never counts as damage.
        if (this.lastRecordedHealth < 0.0F) {
            this.lastRecordedHealth = currentHealth;
            return;
        }

        if (currentHealth < this.lastRecordedHealth - HEALTH_CHANGE_THRESHOLD) {
            this.registerLoss(this.lastRecordedHealth, currentHealth, baseHeartSlots, now);
        } else if (currentHealth > this.lastRecordedHealth + HEALTH_CHANGE_THRESHOLD) {
            this.stopBlinking();
        }

        this.lastRecordedHealth = currentHealth;
    }

    /**
     * Starts slot-specific highlight flashes for the hearts that lost fill.
     * </p>
     * Every affected slot remembers its pre-hit fill so the highlight textures can
     * preserve the old half/full shape while the state toggles on blink frames.
     */
    void registerLoss(float previousHealth, float currentHealth, int baseHeartSlots, long now) {
        boolean anyHeartLost = false;
        for (int slot = 0; slot < baseHeartSlots; slot++) {
            float previousFill = fillForSlot(previousHealth, slot);
            float currentFill = fillForSlot(currentHealth, slot);
            if (previousFill <= currentFill + HEALTH_CHANGE_THRESHOLD) {
                continue;
            }
            // A repeated hit on the same slot replaces its state, so the timer restarts and the
            // remembered fill becomes the fill just before this latest hit.
            this.activeBlinkSlots.put(slot, new BlinkState(previousFill, now + BLINK_DURATION_MS));
            anyHeartLost = true;
        }

        if (anyHeartLost) {
            // Any new loss restarts the shared phase clock, so all blinking slots toggle together.
            this.blinkStartTimeMs = now;
            this.blinkEndTimeMs = now + BLINK_DURATION_MS;
        }
    }

    /**
     * Resolves the texture the widget should render for one heart slot on this frame.
     * </p>
     * Normal fill still comes from the current health snapshot unless the slot is
     * part of an active highlight phase.
     */
    @NotNull
    PlayerHeartHealthBarElement.HeartTextureKind resolveBaseTexture(int slot, float currentHealth, @NotNull PlayerHeartHealthBarElement.HeartVisualStyle style, long now) {
        float currentFill = fillForSlot(currentHealth, slot);
        if (this.isHighlightPhase(now)) {
            BlinkState state = this.activeBlinkSlots.get(slot);
            // A slot can expire between updates, so its own end time is checked again here.
            if (state != null && now < state.endTimeMs()) {
                return style.getTexture(state.previousFill(), true);
            }
            // Empty slots also show the highlighted empty texture during highlight frames.
            if (currentFill <= 0.0F) {
                return style.getTexture(0.0F, true);
            }
        }
        return style.getTexture(currentFill, false);
    }

    /**
     * Splits the blink duration into evenly spaced highlight and normal-state phases.
     */
    private boolean isHighlightPhase(long now) {
        if (now >= this.blinkEndTimeMs) {
            return false;
        }
        long elapsed = now - this.blinkStartTimeMs;
        // Phases alternate every 120 ms starting with highlight. With 650 ms that gives highlight
        // at 0–119, 240–359 and 480–599 ms after the hit, and normal frames otherwise.
        return (elapsed / BLINK_INTERVAL_MS) % 2L == 0L;
    }

    /** Clears the active blink timer and any remembered blinking slots. */
    private void stopBlinking() {
        this.activeBlinkSlots.clear();
        this.blinkEndTimeMs = 0L;
    }

    /** Converts one slot of a health value into 0..2 half-heart units. */
    private static float fillForSlot(float health, int slot) {
        // Example: health 7 gives slot 3 a fill of 1 (half heart) and slot 4 a fill of 0.
        return Math.max(0.0F, Math.min(2.0F, health - (slot * 2.0F)));
    }

    /** Remembers what one heart slot looked like before the current damage event. */
    private record BlinkState(float previousFill, long endTimeMs) {}

}
