// Stand-in for fancymenu's Property: a keyed value with a default and number/boolean conversions; no serialization.
package de.ixlevia.fancymenu.util.properties;

import de.ixlevia.fancymenu.util.rendering.DrawableColor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Property<T> {

    private final String key;
    @Nullable
    private final T defaultValue;
    /** Null while unset. */
    @Nullable
    private T value;

    public Property(@NotNull String key, @Nullable T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @NotNull
    public String getKey() {
        return this.key;
    }

    /** The value, or the default while unset. */
    @Nullable
    public T get() {
        return (this.value != null) ? this.value : this.defaultValue;
    }

    /** Setting null unsets the value, so {@link #get()} gives the default again. */
    public void set(@Nullable T value) {
        this.value = value;
    }

    /** The value as an int (doubles and numeric strings are truncated); 0 when null or unparsable. */
    public int getInteger() {
        Double d = this.toDouble();
        return (d != null) ? d.intValue() : 0;
    }

    /** The value as a float; 0 when null or unparsable. */
    public float getFloat() {
        Double d = this.toDouble();
        return (d != null) ? d.floatValue() : 0.0F;
    }

    /** The value as a boolean: a Boolean, a non-zero Number or the string "true" (any case); false otherwise. */
    public boolean getBoolean() {
        Object v = this.get();
        if (v instanceof Boolean b) return b;
        if (v instanceof Number n) return n.doubleValue() != 0.0;
        if (v instanceof String s) return s.trim().equalsIgnoreCase("true");
        return false;
    }

    @Nullable
    private Double toDouble() {
        Object v = this.get();
        if (v instanceof Number n) return n.doubleValue();
        if (v instanceof Boolean b) return b ? 1.0 : 0.0;
        if (v instanceof String s) {
            try {
                double d = Double.parseDouble(s.trim());
                return Double.isFinite(d) ? d : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** A colour stored as a hex string ("#RRGGBB" or "#AARRGGBB"). */
    public static class ColorProperty extends Property<String> {

        public ColorProperty(@NotNull String key, @Nullable String defaultHex) {
            super(key, defaultHex);
        }

        @NotNull
        public DrawableColor getDrawable() {
            return DrawableColor.of(this.get());
        }

    }

}
