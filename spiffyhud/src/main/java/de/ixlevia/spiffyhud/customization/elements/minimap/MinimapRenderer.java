package de.ixlevia.spiffyhud.customization.elements.minimap;

import de.ixlevia.fancymenu.util.properties.Property;
import de.ixlevia.fancymenu.util.resource.ResourceSupplier;
import de.ixlevia.fancymenu.util.resource.resources.texture.ITexture;
import de.ixlevia.spiffyhud.compat.xaerominimap.XaeroMinimapCompat;
import de.ixlevia.spiffyhud.compat.xaerominimap.XaeroWaypoint;
import de.ixlevia.spiffyhud.compat.xaerominimap.XaeroWaypointBox;
import de.ixlevia.spiffyhud.customization.elements.minimap.MinimapIconAtlas.Icon;
import de.ixlevia.spiffyhud.util.death.DeathPointStorage;
import de.ixlevia.spiffyhud.util.rendering.SpiffyRenderUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1074;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_638;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;

/**
 * Paints one minimap frame: map background, terrain, entities, overlays, and the player arrow.
 */
final class MinimapRenderer {

	/** Entities whose height differs from the player's by more than this draw faint instead of solid (y). */
	private static final double FAINT_HEIGHT_DIFFERENCE = 8.0;
	/**
	 * Multiplies the color's existing alpha. A solid 0xFF entity color becomes 128.
	 */
	private static final float FAINT_ALPHA = 0.5F;

	/** Cardinal direction translation keys (north, east, south, west), one word each. */
	private static final String[] DIRECTION_KEYS = {"north", "east", "south", "west"};
	/** Direction vectors in rotationless screen space (+x right, +y down); north is screen up. */
	private static final double[][] DIRECTION_VECTORS = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};
	/** South, east and west first, north last, so the north badge stays on top of overlapping badges. */
	private static final int[] DIRECTION_DRAW_ORDER = {2, 1, 3, 0};
	/**
	 * Also the color of demo waypoint B.
	 */
	private static final int DEFAULT_MARKER_COLOR = 0xFFFFAA00;

	private static final int MIN_TEXT_ALPHA = 4;

	// Static preview content for the demo minimap; positions are world coordinates around the preview's origin.
	private static final double[][] DEMO_HOSTILE = {{14.5, -9.5}, {-22.5, 17.5}};
	private static final double[][] DEMO_PASSIVE = {{-11.5, -18.5}, {19.5, 21.5}, {24.5, 15.5}};
	private static final double[][] DEMO_PLAYERS = {{-26.5, -4.5}};
	private static final double[] DEMO_DEATH_POINT = {6.5, 26.5};
	/**
	 * B lies far from the preview origin, so it is drawn pinned to the map edge whenever it falls
	 * outside the map.
	 */
	private static final List<XaeroWaypoint> DEMO_XAERO_WAYPOINTS = List.of(
			new XaeroWaypoint(-14.5, 12.5, "A", 0xFF55FF55),
			new XaeroWaypoint(-207.5, -119.5, "B", DEFAULT_MARKER_COLOR)
	);

	/**
	 * Static helpers only; never instantiated.
	 */
	private MinimapRenderer() {
	}

	/**
	 * x and y are the element's top-left corner. A missing level or player switches to the demo
	 * preview.
	 */
	static void render(@NotNull class_332 graphics, @NotNull MinimapElement element, int x, int y, int width, int height, float partialTick) {
		class_310 minecraft = class_310.method_1551();
		class_638 level = minecraft.field_1687;
		class_1657 player = minecraft.field_1724;
		boolean live = level != null && player != null;

		// Zero or negative opacity returns before the terrain request and before entities and
		// markers are refreshed or cleared, so a hidden minimap leaves those caches as they were
		// on the last visible frame.
		float opacity = class_3532.method_15363(element.opacity, 0.0F, 1.0F);
		if (opacity <= 0.0F) {
			return;
		}

		MinimapDesign design = element.getDesign();
		// A ready custom texture wins over the selected style. A not-yet-resolved texture keeps falling
		// back to the style.
		ITexture customFrame = resolveTexture(element.frameTexture.get());
		boolean paintFrame = customFrame == null;
		// A custom frame uses its configured inset, clamped to half the smaller side.
		int inset = paintFrame ? design.frameThickness : class_3532.method_15340(element.frameTextureInset.getInteger(), 0, Math.min(width, height) / 2);
		MinimapTextures.FrameTexture frame = MinimapTextures.getFrame(width, height, element.getShape(), design, inset, paintFrame);
		MinimapFrameArt art = frame.art();
		MinimapTextures.IconTexture icons = MinimapTextures.getIcons(design);
		Colors colors = Colors.of(element, opacity);

		// Limits icon scale to 0.25 through 8, so a zero or extreme setting cannot collapse or
		// flood the map.
		float iconScale = class_3532.method_15363(element.iconScale.getFloat(), 0.25F, 8.0F);

		// With a live player the map follows the interpolated player and rotates with the real yaw; without
		// one the preview sits at the world origin and slowly turns so editing still shows a moving minimap.
		double worldX;
		double worldZ;
		float yaw;
		if (live) {
			worldX = class_3532.method_16436(partialTick, player.field_6014, player.method_23317());
			worldZ = class_3532.method_16436(partialTick, player.field_5969, player.method_23321());
			yaw = player.method_5705(partialTick);
		} else {
			worldX = 0.5;
			worldZ = 0.5;
			// A full turn every 30 seconds. Example: 7,500 ms into the cycle gives 90 degrees.
			yaw = (float) (System.currentTimeMillis() % 30_000L / 30_000.0 * 360.0);
		}
		float rotation = MinimapView.mapRotationDegrees(yaw, element.rotateWithPlayer.getBoolean());

		// Zoom is limited by the art's map radius.
		float pixelsPerBlock = MinimapView.limitZoom(element.zoom.getFloat(), art.getMaxMapRadius(), MinimapTerrainCache.MAX_VIEW_RADIUS);
		MinimapView view = new MinimapView(x + art.getMapCenterX(), y + art.getMapCenterY(), worldX, worldZ, pixelsPerBlock, rotation);

		// The terrain request follows the visible radius in blocks.
		float radiusBlocks = art.getMaxMapRadius() / pixelsPerBlock;
		MinimapTerrainCache.INSTANCE.request(radiusBlocks);
		MinimapTerrainCache.INSTANCE.prepareTexture();

		// A resolved custom background replaces the style's background layer.
		ITexture customBackground = resolveTexture(element.mapBackgroundTexture.get());
		if (customBackground != null) {
			MinimapMapDrawer.drawTexture(graphics, customBackground.getResourceLocation(), art.buildBackgroundQuads(x, y),
					x, y, width, height, colors.white);
		} else {
			frame.blitLayer(graphics, MinimapFrameArt.LAYER_BACKGROUND, x, y, colors.mapBackground);
		}

		float[] quads = view.buildTerrainQuads(art, x, y, MinimapTerrainCache.SIZE,
				MinimapView.toTextureCoordinate(worldX, MinimapTerrainCache.SIZE),
				MinimapView.toTextureCoordinate(worldZ, MinimapTerrainCache.SIZE));
		MinimapMapDrawer.drawTerrain(graphics, quads, x, y, width, height, colors.mapTint);

		if (live) {
			element.pointsOfInterest.refreshEntities(level, player, radiusBlocks,
					element.showHostileMobs.getBoolean(), element.showPassiveMobs.getBoolean(), element.showPlayers.getBoolean());
			// Passive mobs draw first, then hostile mobs, then players, so players end up on top
			// where icons overlap.
			drawEntities(graphics, icons, art, view, x, y, element.pointsOfInterest.passiveMobs, Icon.DOT, element.passiveMobsTexture.get(), colors.passiveMobs, colors, iconScale, player, partialTick);
			drawEntities(graphics, icons, art, view, x, y, element.pointsOfInterest.hostileMobs, Icon.DOT, element.hostileMobsTexture.get(), colors.hostileMobs, colors, iconScale, player, partialTick);
			drawEntities(graphics, icons, art, view, x, y, element.pointsOfInterest.players, Icon.PLAYER, element.playersTexture.get(), colors.players, colors, iconScale, player, partialTick);
		} else {
			// Without a live level, entity lists are emptied so no entities from a previous world
			// stay cached while the preview shows demo positions.
			element.pointsOfInterest.clearEntities();
			if (element.showPassiveMobs.getBoolean()) {
				drawDemoEntities(graphics, icons, art, view, x, y, DEMO_PASSIVE, Icon.DOT, element.passiveMobsTexture.get(), colors.passiveMobs, colors, iconScale);
			}
			if (element.showHostileMobs.getBoolean()) {
				drawDemoEntities(graphics, icons, art, view, x, y, DEMO_HOSTILE, Icon.DOT, element.hostileMobsTexture.get(), colors.hostileMobs, colors, iconScale);
			}
			if (element.showPlayers.getBoolean()) {
				drawDemoEntities(graphics, icons, art, view, x, y, DEMO_PLAYERS, Icon.PLAYER, element.playersTexture.get(), colors.players, colors, iconScale);
			}
		}

		// Layer order matters. Background and terrain go first, then entities, then the frame, so
		// the frame covers entity icons near the edge. Waypoints, markers and the death point come
		// after the frame because they may be pinned onto it. The arrow and the direction badges
		// draw last, on top of everything.
		if (paintFrame) {
			frame.blitLayer(graphics, MinimapFrameArt.LAYER_BODY, x, y, colors.frame);
			frame.blitLayer(graphics, MinimapFrameArt.LAYER_SHADE, x, y, colors.white);
			frame.blitLayer(graphics, MinimapFrameArt.LAYER_OUTLINE, x, y, colors.frameOutline);
			frame.blitLayer(graphics, MinimapFrameArt.LAYER_DETAIL, x, y, colors.frameDetail);
		} else {
			// The custom frame texture covers the whole element.
			class_2960 frameLocation = customFrame.getResourceLocation();
			if (frameLocation != null) {
				MinimapTextures.blit(graphics, frameLocation, x, y, 0.0F, 0.0F, width, height, width, height, colors.white);
			}
		}

		if (element.showXaeroWaypoints.getBoolean()) {
			drawXaeroWaypoints(graphics, art, view, live, design.hasRoundIcons(), colors, iconScale, opacity);
		}

		if (element.showWorldMarkers.getBoolean()) {
			// Markers are refreshed every frame while shown; any missing color uses the default.
			element.pointsOfInterest.refreshMarkers(element.getMarkerGroupKey(), DEFAULT_MARKER_COLOR);
			for (MinimapPointsOfInterest.Marker marker : element.pointsOfInterest.markers) {
				// Markers keep their own color, faded by the element opacity.
				drawClampedIcon(graphics, icons, art, view, x, y, marker.x(), marker.z(), Icon.MARKER,
						marker.texture(), applyOpacity(marker.color(), opacity), colors, iconScale);
			}
		} else {
			// Hidden markers are cleared so they are refreshed from scratch when shown again.
			element.pointsOfInterest.clearMarkers();
		}

		if (element.showDeathPoint.getBoolean()) {
			// Null means no stored death point or one from another dimension; nothing is drawn
			// then.
			double[] deathPoint = live ? getDeathPoint(level) : DEMO_DEATH_POINT;
			if (deathPoint != null) {
				drawClampedIcon(graphics, icons, art, view, x, y, deathPoint[0], deathPoint[1], Icon.DEATH_POINT,
						element.deathPointTexture.get(), colors.deathPoint, colors, iconScale);
			}
		}

		float arrowRotation = MinimapView.arrowRotationDegrees(yaw, rotation);
		drawIcon(graphics, icons, Icon.ARROW, element.playerArrowTexture.get(), view.centerX, view.centerY, iconScale, arrowRotation, colors.playerArrow, colors);

		drawCardinalDirections(graphics, element, icons, art, view, x, y, colors, iconScale);
	}

	private static void drawEntities(@NotNull class_332 graphics, @NotNull MinimapTextures.IconTexture icons, @NotNull MinimapFrameArt art, @NotNull MinimapView view, int x, int y, @NotNull List<? extends class_1297> entities, @NotNull Icon icon, @Nullable ResourceSupplier<ITexture> texture, int color, @NotNull Colors colors, float iconScale, @NotNull class_1657 player, float partialTick) {
		if (entities.isEmpty()) {
			return;
		}
		// Height is distance along local Y. Distances within 8 blocks draw solid; larger differences draw faint.
		double playerY = class_3532.method_16436(partialTick, player.field_6036, player.method_23318());
		int faintColor = applyOpacity(color, FAINT_ALPHA);
		for (class_1297 entity : entities) {
			double entityX = class_3532.method_16436(partialTick, entity.field_6014, entity.method_23317());
			double entityZ = class_3532.method_16436(partialTick, entity.field_5969, entity.method_23321());
			float screenX = view.toScreenX(entityX, entityZ);
			float screenY = view.toScreenY(entityX, entityZ);
			// Entities outside the map shape are skipped, not pinned to the edge like markers. The
			// test uses whole pixels relative to the element's top-left corner.
			if (!art.isInsideMap(class_3532.method_15375(screenX - x), class_3532.method_15375(screenY - y))) {
				continue;
			}
			double entityY = class_3532.method_16436(partialTick, entity.field_6036, entity.method_23318());
			// The threshold is exclusive: a difference of exactly 8 blocks still draws solid.
			boolean faint = Math.abs(entityY - playerY) > FAINT_HEIGHT_DIFFERENCE;
			drawIcon(graphics, icons, icon, texture, screenX, screenY, iconScale, 0.0F, faint ? faintColor : color, colors);
		}
	}

	private static void drawDemoEntities(@NotNull class_332 graphics, @NotNull MinimapTextures.IconTexture icons, @NotNull MinimapFrameArt art, @NotNull MinimapView view, int x, int y, double @NotNull [] @NotNull [] positions, @NotNull Icon icon, @Nullable ResourceSupplier<ITexture> texture, int color, @NotNull Colors colors, float iconScale) {
		for (double[] position : positions) {
			float screenX = view.toScreenX(position[0], position[1]);
			float screenY = view.toScreenY(position[0], position[1]);
			if (art.isInsideMap(class_3532.method_15375(screenX - x), class_3532.method_15375(screenY - y))) {
				drawIcon(graphics, icons, icon, texture, screenX, screenY, iconScale, 0.0F, color, colors);
			}
		}
	}

	/**
	 * Draws an icon at a world position, pinned to the frame edge when outside the map. Waypoint
	 * textures scale with the element's icon scale exactly like the style icons do.
	 */
	private static void drawClampedIcon(@NotNull class_332 graphics, @NotNull MinimapTextures.IconTexture icons, @NotNull MinimapFrameArt art, @NotNull MinimapView view, int x, int y, double worldX, double worldZ, @NotNull Icon pin, @Nullable ResourceSupplier<ITexture> texture, int color, @NotNull Colors colors, float iconScale) {
		float offsetX = view.toScreenX(worldX, worldZ) - view.centerX;
		float offsetY = view.toScreenY(worldX, worldZ) - view.centerY;
		// Example: an 8x6 pin at icon scale 2 keeps its center 8 px inside the edge.
		float margin = Math.max(icons.atlas().getIconWidth(pin), icons.atlas().getIconHeight(pin)) * iconScale / 2.0F;
		float[] clamped = art.clampToMapEdge(offsetX, offsetY, margin);
		drawIcon(graphics, icons, pin, texture, view.centerX + clamped[0], view.centerY + clamped[1], iconScale, 0.0F, color, colors);
	}

	@Nullable
	private static double[] getDeathPoint(@NotNull class_638 level) {
		DeathPointStorage.StoredDeathPoint point = DeathPointStorage.get();
		if (point == null || !point.dimensionMatches(level)) {
			return null;
		}
		// Returned as {x, z}; height is not used on the map.
		return new double[]{point.getX(), point.getZ()};
	}

	/**
	 * Draws Xaero waypoint plates with the minimap's own world projection. Farther waypoints draw first
	 * so nearer plates stack on top where they would overlap.
	 */
	private static void drawXaeroWaypoints(@NotNull class_332 graphics, @NotNull MinimapFrameArt art, @NotNull MinimapView view, boolean live, boolean roundCorners, @NotNull Colors colors, float iconScale, float opacity) {
		// Without the Xaero mod, no plates are drawn, not even the demo ones.
		if (!XaeroMinimapCompat.isLoaded()) {
			return;
		}
		List<XaeroWaypoint> waypoints = live ? XaeroMinimapCompat.getWaypoints() : DEMO_XAERO_WAYPOINTS;
		if (waypoints.isEmpty()) {
			return;
		}
		List<XaeroWaypoint> farToNear = new ArrayList<>(waypoints);
		// Sorting a copy leaves the supplied list untouched. List.sort is stable, so waypoints at
		// equal distance keep their input order.
		farToNear.sort(Comparator.comparingDouble((XaeroWaypoint waypoint) -> distanceSquared(view, waypoint)).reversed());
		class_327 font = class_310.method_1551().field_1772;
		for (XaeroWaypoint waypoint : farToNear) {
			drawXaeroWaypoint(graphics, font, art, view, waypoint, roundCorners, colors, iconScale, opacity);
		}
	}

	private static double distanceSquared(@NotNull MinimapView view, @NotNull XaeroWaypoint waypoint) {
		// Squared distance is enough for ordering and avoids a square root.
		double dx = waypoint.x() - view.worldX;
		double dz = waypoint.z() - view.worldZ;
		return dx * dx + dz * dz;
	}

	private static void drawXaeroWaypoint(@NotNull class_332 graphics, @NotNull class_327 font, @NotNull MinimapFrameArt art, @NotNull MinimapView view, @NotNull XaeroWaypoint waypoint, boolean roundCorners, @NotNull Colors colors, float iconScale, float opacity) {
		int width = XaeroWaypointBox.getWidth(font, waypoint.symbol());
		int height = XaeroWaypointBox.HEIGHT;
		float offsetX = view.toScreenX(waypoint.x(), waypoint.z()) - view.centerX;
		float offsetY = view.toScreenY(waypoint.x(), waypoint.z()) - view.centerY;
		float margin = Math.max(width, height) * iconScale / 2.0F;
		float[] clamped = art.clampToMapEdge(offsetX, offsetY, margin);
		// Snap the final translate, not the center, so the plate lands on whole pixels.
		Matrix3x2fStack pose = graphics.method_51448();
		// Push and pop keep the plate's translate and scale out of later drawing.
		pose.pushMatrix();
		pose.translate(SpiffyRenderUtils.snapToPixel(view.centerX + clamped[0] - width * iconScale / 2.0F),
				SpiffyRenderUtils.snapToPixel(view.centerY + clamped[1] - height * iconScale / 2.0F));
		pose.scale(iconScale, iconScale);
		XaeroWaypointBox.draw(graphics, font, waypoint.symbol(), waypoint.color(), colors.frameOutline,
				roundCorners, opacity);
		pose.popMatrix();
	}

	private static void drawCardinalDirections(@NotNull class_332 graphics, @NotNull MinimapElement element, @NotNull MinimapTextures.IconTexture icons, @NotNull MinimapFrameArt art, @NotNull MinimapView view, int x, int y, @NotNull Colors colors, float iconScale) {
		MinimapElement.CardinalDirections mode = element.getCardinalDirections();
		if (mode == MinimapElement.CardinalDirections.HIDDEN) {
			return;
		}
		class_327 font = class_310.method_1551().field_1772;
		MinimapIconAtlas atlas = icons.atlas();
		int badgeWidth = atlas.getIconWidth(Icon.BADGE);
		int badgeHeight = atlas.getIconHeight(Icon.BADGE);
		// Resolved once per frame; all four badges share the same textures.
		ITexture badgeTexture = resolveTexture(element.directionBadgeTexture.get());
		ITexture northBadgeTexture = resolveTexture(element.northBadgeTexture.get());
		// Direction 0 is north; NORTH_ONLY skips the other three.
		for (int direction : DIRECTION_DRAW_ORDER) {
			boolean north = direction == 0;
			if (!north && mode == MinimapElement.CardinalDirections.NORTH_ONLY) {
				continue;
			}
			float[] screenDirection = view.toScreenDirection(DIRECTION_VECTORS[direction][0], DIRECTION_VECTORS[direction][1]);
			float[] point = art.pointOnFrame(screenDirection[0], screenDirection[1]);
			float centerX = x + art.getMapCenterX() + point[0];
			float centerY = y + art.getMapCenterY() + point[1];
			// Snap the final translate, not the center, so the badge lands on whole pixels.
			float left = SpiffyRenderUtils.snapToPixel(centerX - badgeWidth * iconScale / 2.0F);
			float top = SpiffyRenderUtils.snapToPixel(centerY - badgeHeight * iconScale / 2.0F);

			Matrix3x2fStack pose = graphics.method_51448();
			pose.pushMatrix();
			pose.translate(left, top);
			pose.scale(iconScale, iconScale);

			// A custom badge replaces the painted one; the north texture takes precedence for the north badge.
			ITexture customBadge = north && northBadgeTexture != null ? northBadgeTexture : badgeTexture;
			if (customBadge != null) {
				MinimapTextures.blit(graphics, customBadge.getResourceLocation(), 0, 0, 0.0F, 0.0F,
						badgeWidth, badgeHeight, badgeWidth, badgeHeight, colors.white);
			} else {
				// Interior fill first, then the ring, highlight and outline on top.
				icons.blitLayer(graphics, Icon.BADGE, MinimapIconAtlas.LAYER_INTERIOR, 0, 0, colors.badgeInterior);
				icons.blitLayer(graphics, Icon.BADGE, MinimapIconAtlas.LAYER_FILL, 0, 0, north ? colors.frameDetail : colors.frame);
				icons.blitLayer(graphics, Icon.BADGE, MinimapIconAtlas.LAYER_SHADE, 0, 0, colors.white);
				icons.blitLayer(graphics, Icon.BADGE, MinimapIconAtlas.LAYER_OUTLINE, 0, 0, colors.frameOutline);
			}

			// Nearly transparent letters are skipped.
			int letterColor = north ? colors.northText : colors.directionText;
			// Compared against the unsigned top byte, so alpha values 0 to 3 skip the letter
			// entirely.
			if (letterColor >>> 24 >= MIN_TEXT_ALPHA) {
				String letter = class_1074.method_4662("spiffyhud.elements.minimap.direction." + DIRECTION_KEYS[direction]);
				// This shift is applied after the badge scale, so it is measured in unscaled badge
				// units. Example: a badge 13 wide and a letter width of 6 give round((13 - 5) / 2)
				// = 4. It stays inside the badge's push/pop, so it never reaches the next badge.
				pose.translate(Math.round((badgeWidth - (font.method_1727(letter) - 1)) / 2.0F), Math.round((badgeHeight - 7) / 2.0F));
				graphics.method_51433(font, letter, 0, 0, letterColor, false);
			}

			pose.popMatrix();
		}
	}

	private static void drawIcon(@NotNull class_332 graphics, @NotNull MinimapTextures.IconTexture icons, @NotNull Icon icon, @Nullable ResourceSupplier<ITexture> customTexture, float centerX, float centerY, float scale, float rotationDegrees, int color, @NotNull Colors colors) {
		MinimapIconAtlas atlas = icons.atlas();
		int width = atlas.getIconWidth(icon);
		int height = atlas.getIconHeight(icon);
		// A resolved custom texture replaces the tinted atlas icon.
		ITexture custom = resolveTexture(customTexture);

		Matrix3x2fStack pose = graphics.method_51448();
		pose.pushMatrix();
		// When rotated, the snapped center is the pivot and the half-size shift runs after the
		// scale, in unscaled icon units. Rotations within 0.01 degrees take the cheaper unrotated
		// path.
		if (Math.abs(rotationDegrees) > 0.01F) {
			// Rotate around the snapped center.
			pose.translate(SpiffyRenderUtils.snapToPixel(centerX), SpiffyRenderUtils.snapToPixel(centerY));
			pose.rotate((float) Math.toRadians(rotationDegrees));
			pose.scale(scale, scale);
			pose.translate(-width / 2.0F, -height / 2.0F);
		} else {
			// Snap the final translate, not the center, so the icon lands on whole pixels.
			pose.translate(SpiffyRenderUtils.snapToPixel(centerX - width * scale / 2.0F), SpiffyRenderUtils.snapToPixel(centerY - height * scale / 2.0F));
			pose.scale(scale, scale);
		}

		class_2960 customLocation = custom != null ? custom.getResourceLocation() : null;
		if (customLocation != null) {
			// Custom textures are drawn square, sized to the larger atlas side and centered on the slot.
			int size = Math.max(width, height);
			// Integer division truncates toward zero. An 8x6 slot gives size 8 and an offset of
			// (0, -1). A 7x4 slot gives (0, -1), sitting half a pixel off true center.
			MinimapTextures.blit(graphics, customLocation, (width - size) / 2, (height - size) / 2, 0.0F, 0.0F, size, size, size, size, colors.white);
		} else {
			icons.blitIcon(graphics, icon, 0, 0, color, colors.frameOutline, colors.white);
		}
		pose.popMatrix();
	}

	/**
	 * The supplier's texture, or null when it is missing, not ready or has no usable location.
	 * Resolve once per frame and keep the returned texture.
	 */
	@Nullable
	private static ITexture resolveTexture(@Nullable ResourceSupplier<ITexture> supplier) {
		if (supplier == null) {
			return null;
		}
		try {
			ITexture texture = supplier.get();
			// A texture that is still loading yields null, so callers fall back to the painted art
			// for this frame.
			return texture != null && texture.isReady() && texture.getResourceLocation() != null ? texture : null;
		} catch (Exception ignored) {
			// A failing supplier draws nothing instead of crashing the frame.
			return null;
		}
	}

	private static int applyOpacity(int argb, float opacity) {
		// The unsigned shift keeps the alpha in 0..255 even when the top bit is set. Example: 0xFF
		// at 0.5 rounds 127.5 to 128. The clamp keeps opacities above 1 from spilling into the
		// color bits.
		int alpha = class_3532.method_15340(Math.round((argb >>> 24) * opacity), 0, 255);
		return (alpha << 24) | (argb & 0xFFFFFF);
	}

	private static int resolveColor(@NotNull Property.ColorProperty property, float opacity) {
		return applyOpacity(property.getDrawable().getColorInt(), opacity);
	}

	/** All minimap colors, resolved and opacity-adjusted once per frame. */
	private record Colors(int frame, int frameOutline, int frameDetail,
						  int mapBackground, int badgeInterior, int mapTint,
						  int playerArrow, int northText, int directionText,
						  int hostileMobs, int passiveMobs, int players, int deathPoint,
						  int white) {

		@NotNull
		static Colors of(@NotNull MinimapElement element, float opacity) {
			int mapBackground = resolveColor(element.mapBackgroundColor, opacity);
			// The badge interior reuses the background color with an alpha of at least 176, scaled by opacity.
			int badgeInterior = (mapBackground & 0x00FFFFFF) | (Math.max(mapBackground >>> 24, Math.round(0xB0 * opacity)) << 24);
			// White carries only the opacity, so custom textures draw untinted but still fade with
			// the element.
			return new Colors(
					resolveColor(element.frameColor, opacity),
					resolveColor(element.frameOutlineColor, opacity),
					resolveColor(element.frameDetailColor, opacity),
					mapBackground,
					badgeInterior,
					resolveColor(element.mapTintColor, opacity),
					resolveColor(element.playerArrowColor, opacity),
					resolveColor(element.northColor, opacity),
					resolveColor(element.directionsColor, opacity),
					resolveColor(element.hostileMobsColor, opacity),
					resolveColor(element.passiveMobsColor, opacity),
					resolveColor(element.playersColor, opacity),
					resolveColor(element.deathPointColor, opacity),
					applyOpacity(0xFFFFFFFF, opacity));
		}
	}

}
