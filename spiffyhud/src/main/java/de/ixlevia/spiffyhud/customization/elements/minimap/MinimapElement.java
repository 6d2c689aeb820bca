/*
 * The HUD element that holds every minimap setting as a named property. render hands the element
 * and its absolute bounds to MinimapRenderer, which reads these properties and refreshes
 * pointsOfInterest. Design, shape and direction settings are kept as free text, and their getters
 * turn that text into enum constants; an unknown value falls back to a default and never fails.
 */
package de.ixlevia.spiffyhud.customization.elements.minimap;

import de.ixlevia.fancymenu.customization.element.AbstractElement;
import de.ixlevia.fancymenu.customization.element.ElementBuilder;
import de.ixlevia.fancymenu.util.properties.Property;
import de.ixlevia.fancymenu.util.resource.ResourceSupplier;
import de.ixlevia.fancymenu.util.resource.resources.texture.ITexture;

import java.util.Locale;

import net.minecraft.class_332;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The minimap HUD element. Its properties are what {@link MinimapRenderer} reads; textures left
 * unset fall back to the painted art of the selected design.
 */
public class MinimapElement extends AbstractElement {

    /**
     * Stored as text and read through getDesign, so a layout may hold any string without breaking
     * the element.
     */
    public final Property<String> design = new Property<>("design", "vanilla");
    public final Property<String> shape = new Property<>("shape", "rectangle");
    public final Property<String> cardinalDirections = new Property<>("cardinal_directions", "all");
    public final Property<String> markerGroupKey = new Property<>("marker_group_key", "default");

    /**
     * A null texture supplier means the painted art of the design is used.
     */
    public final Property<ResourceSupplier<ITexture>> frameTexture = new Property<>("frame_texture", null);
    public final Property<Integer> frameTextureInset = new Property<>("frame_texture_inset", 6);
    public final Property<ResourceSupplier<ITexture>> mapBackgroundTexture = new Property<>("map_background_texture", null);
    /** Icon size multiplier. */
    public final Property<Float> iconScale = new Property<>("icon_scale", 1.0F);
    /** Pixels per block. */
    public final Property<Float> zoom = new Property<>("zoom", 1.0F);
    public final Property<Boolean> rotateWithPlayer = new Property<>("rotate_with_player", false);

    public final Property<Boolean> showHostileMobs = new Property<>("show_hostile_mobs", true);
    public final Property<Boolean> showPassiveMobs = new Property<>("show_passive_mobs", true);
    public final Property<Boolean> showPlayers = new Property<>("show_players", true);
    public final Property<ResourceSupplier<ITexture>> hostileMobsTexture = new Property<>("hostile_mobs_texture", null);
    public final Property<ResourceSupplier<ITexture>> passiveMobsTexture = new Property<>("passive_mobs_texture", null);
    public final Property<ResourceSupplier<ITexture>> playersTexture = new Property<>("players_texture", null);

    public final Property<Boolean> showXaeroWaypoints = new Property<>("show_xaero_waypoints", true);
    public final Property<Boolean> showWorldMarkers = new Property<>("show_world_markers", true);
    public final Property<Boolean> showDeathPoint = new Property<>("show_death_point", true);
    public final Property<ResourceSupplier<ITexture>> deathPointTexture = new Property<>("death_point_texture", null);
    public final Property<ResourceSupplier<ITexture>> playerArrowTexture = new Property<>("player_arrow_texture", null);
    public final Property<ResourceSupplier<ITexture>> directionBadgeTexture = new Property<>("direction_badge_texture", null);
    public final Property<ResourceSupplier<ITexture>> northBadgeTexture = new Property<>("north_badge_texture", null);

    /**
     * Colors are hex strings with eight digits, matching the format the marker command accepts.
     */
    public final Property.ColorProperty mapBackgroundColor = new Property.ColorProperty("map_background_color", "#FFFFFFFF");
    public final Property.ColorProperty frameColor = new Property.ColorProperty("frame_color", "#FFC6C6C6");
    public final Property.ColorProperty frameOutlineColor = new Property.ColorProperty("frame_outline_color", "#FF1E1E1E");
    public final Property.ColorProperty frameDetailColor = new Property.ColorProperty("frame_detail_color", "#FFE6E6E6");
    public final Property.ColorProperty mapTintColor = new Property.ColorProperty("map_tint_color", "#FFFFFFFF");
    public final Property.ColorProperty playerArrowColor = new Property.ColorProperty("player_arrow_color", "#FFFFFFFF");
    public final Property.ColorProperty northColor = new Property.ColorProperty("north_color", "#FFD03030");
    public final Property.ColorProperty directionsColor = new Property.ColorProperty("directions_color", "#FF3C3C3C");
    public final Property.ColorProperty hostileMobsColor = new Property.ColorProperty("hostile_mobs_color", "#FFFF5555");
    public final Property.ColorProperty passiveMobsColor = new Property.ColorProperty("passive_mobs_color", "#FF55FF55");
    public final Property.ColorProperty playersColor = new Property.ColorProperty("players_color", "#FF55AAFF");
    public final Property.ColorProperty deathPointColor = new Property.ColorProperty("death_point_color", "#FFC83232");

    /** Entities and markers shown on the map, refreshed by the renderer. */
    final MinimapPointsOfInterest pointsOfInterest = new MinimapPointsOfInterest();

    public MinimapElement(@NotNull ElementBuilder<?> builder) {
        super(builder);
    }

    @Override
    public void render(@NotNull class_332 graphics, int mouseX, int mouseY, float partial) {
        // Drawing uses the absolute position and size, not the base width and height the builder
        // sets.
        MinimapRenderer.render(graphics, this, this.getAbsoluteX(), this.getAbsoluteY(), this.getAbsoluteWidth(), this.getAbsoluteHeight(), partial);
    }

    @NotNull
    public MinimapDesign getDesign() {
        return parse(MinimapDesign.class, this.design.get(), MinimapDesign.VANILLA);
    }

    @NotNull
    public MinimapShape getShape() {
        return parse(MinimapShape.class, this.shape.get(), MinimapShape.RECTANGLE);
    }

    @NotNull
    public CardinalDirections getCardinalDirections() {
        return parse(CardinalDirections.class, this.cardinalDirections.get(), CardinalDirections.ALL);
    }

    /** The group whose world markers this minimap shows. */
    @NotNull
    public String getMarkerGroupKey() {
        // A null key falls back to the group the property already uses by default.
        String key = this.markerGroupKey.get();
        return (key != null) ? key : "default";
    }

    /** The constant named by the value, in any case; the fallback for a missing or unknown name. */
    @NotNull
    private static <E extends Enum<E>> E parse(@NotNull Class<E> type, @Nullable String value, @NotNull E fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // The value is trimmed and upper-cased with Locale.ROOT so the result does not depend
            // on the system locale. " modern " gives MODERN, while "north-only" matches nothing
            // because of the hyphen and returns the fallback.
            return Enum.valueOf(type, value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            return fallback;
        }
    }

    /** Which cardinal-direction badges sit on the frame. */
    public enum CardinalDirections {
        HIDDEN,
        NORTH_ONLY,
        ALL
    }

}
