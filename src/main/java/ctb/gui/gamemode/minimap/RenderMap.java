/*
 * Draws a square map panel with GL11 calls and returns a MapInfo holding the screen rectangles of
 * the bases and spawn choices it drew, which a caller can test clicks against. renderMinimap works
 * in a fixed order: it picks and caches the background texture, normalises the world bounds and
 * places the player marker. It then draws the background and overlay, the forward points joined by
 * lines with shaded bands toward each side's rear edge, and the average front lines. After those
 * come the bases, the soldier and squad markers, the spawn markers when a GuiMapSpawn screen is
 * open, and last the rotated player arrow. The private helpers supply forward-point screen
 * coordinates, neighbour lookups along the front and distances. The method reads CTBDataHandler,
 * CTBClientTicker and GuiMapSpawn statics, writes GuiMapSpawn.selectedBase in some modes, and
 * clears or reorders CTBDataHandler.forwardPoints in place.
 */
package ctb.gui.gamemode.minimap;

import ctb.CTBClientTicker;
import ctb.ClientProxy;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.SquadPlayerPosition;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemSpecialGun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

import org.lwjgl.opengl.GL11;

/**
 * Holds only static members; the texture fields below persist across frames, so the background
 * lookup runs only when the map changes or the cached texture is reported as
 * TextureUtil.field_111001_a.
 */
public class RenderMap {
	
	protected static final Minecraft mc = Minecraft.func_71410_x();
	private static final ResourceLocation placeholder = new ResourceLocation("ctb:textures/gui/maps/minimaps/placeholder.jpg");
	private static final ResourceLocation player_marker = new ResourceLocation("ctb:textures/gui/player_marker.png");
	private static final ResourceLocation map_overlay = new ResourceLocation("ctb:textures/gui/overlay/map_overlay.png");
	/**
	 * Background texture bound on every call; together with prevMap it caches the last choice, so
	 * a new ResourceLocation is built only on the frames that need one.
	 */
	private static ResourceLocation map;
	private static String prevMap;
	/**
	 * Set true when the map-specific texture was found and false when the placeholder stands in;
	 * public so other classes can read which one is showing.
	 */
	public static boolean mapTextureLoaded = false;

	// Will render the minimap, bases, spawnpoints and the player.
	public static MapInfo renderMinimap(int width, int height, boolean clamp, int mmSize) {
		// MapInfo collects one entry per drawn base and spawn choice; its rectangles use the same
		// screen pixels as the drawing, so a caller can test a click against them directly.
		MapInfo mapInfo = new MapInfo();
		EntityPlayer player = mc.field_71439_g;
		CTBPlayer ctbPlayer = CTBPlayer.get(player);
		// Chooses the vehicle spawn lists further down: true for a vehicle-class player, or for
		// anyone while line formation is in use and no shot has been fired yet.
		boolean vehicle = ctbPlayer.isVehicleClass() || CTBDataHandler.useLineFormation() && !CTBDataHandler.shotsFired;
		
        // Reselects the background only when nothing is cached, the map name differs from the
        // cached one, or the texture manager returns TextureUtil.field_111001_a for the cached
        // texture; the per-map texture is preferred and the placeholder is the fallback.
        if (map == null || !CTBDataHandler.mapName.equals(prevMap) || (mc.field_71446_o.func_110581_b(map) == TextureUtil.field_111001_a)) {
        	new ResourceLocation("ctb:textures/gui/maps/minimaps/" + CTBDataHandler.mapName + ".png");
            ResourceLocation minimap = new ResourceLocation("ctb:textures/gui/maps/minimaps/" + CTBDataHandler.mapName + ".png");
            if (mc.field_71446_o.func_110581_b(minimap) != TextureUtil.field_111001_a) {
                map = minimap;
                mapTextureLoaded = true;
            }
            else {
                map = placeholder;
                mapTextureLoaded = false;
            }
            // Recording the name here makes later frames skip the lookup until
            // CTBDataHandler.mapName changes.
            prevMap = CTBDataHandler.mapName;
        }
		
		// offset is both the panel's margin from the top-left corner and the border thickness;
		// mmSize loses it on both sides, so the panel spans offset to offset+mmSize. Example:
		// height 480 gives 480/35 = 13.7, truncated to 13, and mmSize 150 becomes 124.
		int offset = (int) (height / 35.0f);
		mmSize = mmSize - offset * 2;
		
		Position minBounds = CTBDataHandler.minBounds;
		Position maxBounds = CTBDataHandler.maxBounds;
		
		// Grab correct x max and min point.
		double minX;
		double maxX;
		// The two bound corners may come in either order, so the smaller value becomes the
		// minimum. Example: minBounds.x 200 and maxBounds.x -100 give minX -100 and maxX 200. The
		// z pair below is handled the same way.
		if (minBounds.x > maxBounds.x) {
			minX = maxBounds.x;
			maxX = minBounds.x;
		}
		else {
			minX = minBounds.x;
			maxX = maxBounds.x;
		}
		
		// Grab correct z max and min point.
		double minZ;
		double maxZ;
		if (minBounds.z > maxBounds.z) {
			minZ = maxBounds.z;
			maxZ = minBounds.z;
		}
		else {
			minZ = minBounds.z;
			maxZ = maxBounds.z;
		}
		
		// Player position on minimap via ratio.
		int px = 0, pz = 0;
		// The marker position is the player's share of the bounds, scaled to mmSize. Example:
		// field_70165_t 50 with minX -100 and maxX 200 gives mtp 0.5, so px is 62 on a 124-pixel
		// panel. Values past maxX stop at mmSize-5, while values at or below minX, or exactly at
		// maxX, leave 0, because both tests are strict.
		if (player.field_70165_t > minX && player.field_70165_t < maxX) {
			double mtp = (player.field_70165_t - minX) / (maxX - minX);
			px = Math.abs((int) (mtp * mmSize));
		}
		else if (player.field_70165_t > maxX) {
			px = mmSize - 5;
		}
		if (player.field_70161_v > minZ && player.field_70161_v < maxZ) {
			double mtp = (player.field_70161_v - minZ) / (maxZ - minZ);
			pz = Math.abs((int) (mtp * mmSize));
		}
		else if (player.field_70161_v > maxZ) {
			pz = mmSize - 5;
		}
		// Mirrors both axes, so a larger world coordinate sits closer to the panel's top-left.
		// Continuing the example, px 62 stays 62, while a coordinate at minX ends at mmSize.
		px = mmSize - px;
		pz = mmSize - pz;
		
		// Clamped mode keeps the view centred on the player, so the marker starts at the panel
		// centre and is only pushed aside below when the view reaches a map edge.
		if (clamp) {
			px = mmSize / 2;
			pz = mmSize / 2;
		}
		
		// Grab minimap background grid positions for later
		double clampMinX, clampMinZ, clampMaxX, clampMaxZ;
		
		if (clamp) {
			// Builds a window 50 blocks either side of the player. The GuiMap.getMultiplyerFor
			// results are used as fractions of the bounds: they are tested against 0 and 1 here
			// and passed as texture coordinates to drawFullRectUV, so the background shows only
			// this 100-block slice.
			clampMinX = GuiMap.getMultiplyerFor(player.field_70165_t - 50D, minX, maxX);
			clampMaxX = GuiMap.getMultiplyerFor(player.field_70165_t + 50D, minX, maxX);
			clampMinZ = GuiMap.getMultiplyerFor(player.field_70161_v - 50D, minZ, maxZ);
			clampMaxZ = GuiMap.getMultiplyerFor(player.field_70161_v + 50D, minZ, maxZ);
			
			//Boundaries
			if (clampMinX < 0) {
				// Past the low edge, both ends shift by the same amount, so the slice keeps its
				// width and starts at 0. Because the view no longer follows the player, the marker
				// moves off centre by a getMultiplyerFor result over the reversed span minX+50 to
				// minX-50, scaled to mmSize. The three checks below treat the other edges alike.
				double off = -clampMinX;
				clampMinX = clampMinX + off;
				clampMaxX = clampMaxX + off;
				px = px + (int)(GuiMap.getMultiplyerFor(player.field_70165_t, minX + 50D, minX - 50D) * mmSize);
			}
			if (clampMaxX > 1) {
				double off = clampMaxX - 1;
				clampMinX = clampMinX - off;
				clampMaxX = clampMaxX - off;
				px = px - (int)(GuiMap.getMultiplyerFor(player.field_70165_t, maxX - 50D, maxX + 50D) * mmSize);
			}
			if (clampMinZ < 0) {
				double off = -clampMinZ;
				clampMinZ = clampMinZ + off;
				clampMaxZ = clampMaxZ + off;
				pz = pz + (int)(GuiMap.getMultiplyerFor(player.field_70161_v, minZ + 50D, minZ - 50D) * mmSize);
			}
			if (clampMaxZ > 1) {
				double off = clampMaxZ - 1;
				clampMinZ = clampMinZ - off;
				clampMaxZ = clampMaxZ - off;
				pz = pz - (int)(GuiMap.getMultiplyerFor(player.field_70161_v, maxZ - 50D, maxZ + 50D) * mmSize); 
			}
			
			// The nudges above can push the marker outside the panel, so both coordinates are
			// limited to the range 0 to mmSize.
			if (px > mmSize) {
				px = mmSize;
			}
			if (px < 0)
				px = 0;
			if (pz > mmSize)
				pz = mmSize;
			if (pz < 0)
				pz = 0;
		}
		else {
			// Unclamped, the whole texture is shown.
			clampMinX = 0;
			clampMinZ = 0;
			clampMaxX = 1;
			clampMaxZ = 1;
		}

		// Fills a rectangle 4 pixels wider than the panel on every side before the texture is
		// drawn, so that margin stays visible as a frame.
		GuiMap.func_73734_a(offset - 4, offset - 4, offset + mmSize + 4, offset + mmSize + 4, -16777216);
        GL11.glColor4f(1f, 1f, 1f, 1f);
		mc.field_71446_o.func_110577_a(map);
		ClientProxy.drawFullRectUV(offset, offset, mmSize, mmSize, true, clampMinX, clampMaxX, clampMinZ, clampMaxZ);
		// These capabilities stay on for everything that follows and are switched off just before
		// the method returns; glBlendFunc sets the blend factors for everything drawn afterwards.
		GL11.glEnable(2977);
		GL11.glEnable(3042);
		GL11.glBlendFunc(770, 771);
		GL11.glColor4f(1f, 1f, 1f, 1f);
		
		if (!clamp) {
			// The overlay covers the full panel with the same 0 to 1 window and is drawn only in
			// unclamped mode.
			mc.field_71446_o.func_110577_a(map_overlay);
			ClientProxy.drawFullRectUV(offset, offset, mmSize, mmSize, false, clampMinX, clampMaxX, clampMinZ, clampMaxZ);
			GL11.glColor4f(1f, 1f, 1f, 1f);
		}

		// This is the list object held by CTBDataHandler, not a copy. Outside Frontline, the clear
		// empties the shared list, and the sort below reorders it for every other reader too.
		ArrayList<ForwardPoint> forwardPoints = CTBDataHandler.forwardPoints;
		if (!CTBDataHandler.gameType.equalsIgnoreCase("Frontline"))
			forwardPoints.clear();
		// Direction 1 orders points by x and measures distance from a front line along z; any
		// other value orders by z and measures along x, as getBDistance does.
		final int battleDirection = CTBDataHandler.getBattleDirection();

		// Sorts in descending order of the chosen coordinate. Example with direction 1 and x
		// values 10, 40 and 25: the order becomes 40, 25, 10. The neighbour searches and the
		// point_ keys below rely on this order.
		Collections.sort(forwardPoints, new Comparator<ForwardPoint>() {
			@Override
			public int compare(ForwardPoint lhs, ForwardPoint rhs) {
				// should return < 0 if lhs comes before rhs
				// should return 0 if lhs ~= rhs
				// should return > 0 if lhs comes after rhs
				return battleDirection == 1 ? Double.compare(rhs.position.x, lhs.position.x) : Double.compare(rhs.position.z, lhs.position.z);
			}
		});

		// Each side's average line is used three ways below: to choose which panel edge a band is
		// shaded toward, to measure a point's distance from its front, and to draw the line itself
		// in Frontline.
		Position avgAlliedLine = CTBDataHandler.getAverageAlliedLine();
		Position avgAxisLine = CTBDataHandler.getAverageAxisLine();

		// Built after the sort, so key point_i holds the screen position of forwardPoints.get(i);
		// reordering the list between this call and the loop would pair points with the wrong
		// coordinates.
		HashMap<String, int[]> pointHashMap = getMapCoordsFor(forwardPoints, minX, minZ, maxX,  maxZ, mmSize, clamp);
		// Band opacity grows with a side's point count as count / 12.5: 5 points give 0.4 and 10
		// give 0.8. A side with no points gets 0.1, so its band is still tinted.
		float allyOpacity = (CTBDataHandler.getAlliedPoints().size() / 5f) / 2.5f;
		float axisOpacity = (CTBDataHandler.getAxisPoints().size() / 5f) / 2.5f;
		if (allyOpacity <= 0.1f) {
			allyOpacity = 0.1f;
		}
		if (axisOpacity <= 0) {
			axisOpacity = 0.1f;
		}
		// Counts the player's own-side points already drawn, so it equals a point's position among
		// same-side points in sorted order; it is compared with GuiMapSpawn.selectedSpawn to mark
		// the chosen forward point.
		int sideI = 0;
		for (int i = 0; i < forwardPoints.size(); i++) {
			
			final ForwardPoint point = forwardPoints.get(i);
			// A missing entry is skipped rather than dereferenced.
			final int[] main_point_data = pointHashMap.get("point_" + i);
			if (main_point_data == null)
				continue;
			final int bx = main_point_data[0], bz = main_point_data[1]; 
			
			GL11.glPushMatrix();
			// The label defaults to the squad number as text. For a non-negative squad, it becomes
			// the first character of the squad's name when the index exists in that side's squad
			// array, and otherwise the first character of the number. For example, squad 12 with
			// fewer squads becomes "1". A negative squad keeps its full number.
			String squadName = point.squad + "";
			if (point.squad >= 0) {
				if (point.side == 2) {
					if (point.squad < CTBDataHandler.axisSquads.length) {
						squadName = CTBDataHandler.axisSquads[point.squad].name;
					}
				}
				else {
					if (point.squad < CTBDataHandler.allySquads.length) {
						squadName = CTBDataHandler.allySquads[point.squad].name;
					}
				}
				squadName = squadName.substring(0, 1);
			}
			// Texture name: enemy_ for another side, squad_ for the player's own squad, nothing
			// for other friendly squads, then forward_point. It gets a _selected suffix when the
			// spawn screen is open, spawnType is 4 and selectedSpawn equals sideI. Example: a
			// friendly point of another squad loads forward_point.png.
			mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/" + (point.side != ctbPlayer.side ? "enemy_" : (point.squad == ctbPlayer.squad ? "squad_" : "")) + "forward_point" + ((mc.field_71462_r instanceof GuiMapSpawn && point.side == ctbPlayer.side && GuiMapSpawn.spawnType == 4 && GuiMapSpawn.selectedSpawn == sideI) ? "_selected" : "") + ".png"));
			// The icon is drawn 10 levels higher, and the previous zLevel is put back so later
			// draws are unaffected.
			final int pzLevel = ClientProxy.zLevel;
			ClientProxy.zLevel = ClientProxy.zLevel + 10;
			ClientProxy.drawFullRect(offset + bx - 5, offset + bz - 5, 10, 10);
			// Moves the label 150 units forward so it lands on top of the icon, then moves back
			// before the lines are drawn.
			GL11.glTranslatef(0f, 0f, 150f);
			mc.field_71466_p.func_78276_b(squadName, offset + bx - mc.field_71466_p.func_78256_a(squadName) / 2, offset + bz - mc.field_71466_p.field_78288_b / 2, 0xffffff);
			GL11.glTranslatef(0f, 0f, -150f);
			ClientProxy.zLevel = pzLevel;
			GL11.glColor4f(1f, 1f, 1f, 1f);
			// Saves attribute state, which is popped after the lines and bands, so the
			// capabilities disabled here are back in place for the next point's icon.
			GL11.glPushAttrib(8192);
			GL11.glDisable(2896);
			GL11.glDisable(3553);
			GL11.glLineWidth(3f);
			float opacity = point.side == 2 ? axisOpacity : allyOpacity;
			// area is the panel edge, 0 or mmSize, that a point's band is shaded toward, chosen by
			// which side's average line lies further along the battle axis; the two sides always
			// get opposite edges. Example: direction 0 with the allied line at a larger x than the
			// axis line gives axis points mmSize and allied points 0.
			final int area;
			if (point.side == 2) {
				if (battleDirection == 0)
					area = (avgAlliedLine.x > avgAxisLine.x) ? mmSize : 0;
				else
					area = (avgAlliedLine.z > avgAxisLine.z) ? mmSize : 0;
			} else {
				if (battleDirection == 0)
					area = (avgAlliedLine.x > avgAxisLine.x) ? 0 : mmSize;
				else
					area = (avgAlliedLine.z > avgAxisLine.z) ? 0 : mmSize;
			}
			// Distance from the point to its own side's average line along the battle axis; the
			// neighbour searches accept a point of the other side only if it lies closer to that
			// line than this.
			final double distance = getBDistance(point.side == 2 ? avgAxisLine : avgAlliedLine,  point.position);
			// prevPoint is the nearest earlier point in sorted order that is on the same side or
			// nearer the line, and nextPoint is the nearest later one; either is null when the
			// scan reaches the end of the list.
			ForwardPoint prevPoint = getLeftPoint(i, distance, forwardPoints, (point.side == 2 ? avgAxisLine : avgAlliedLine), point.side);
			ForwardPoint nextPoint = getRightPoint(i, distance, forwardPoints, (point.side == 2 ? avgAxisLine : avgAlliedLine), point.side);
			// Outline colour is bluish for the player's side and reddish otherwise; the bands
			// reuse these hues at the side's opacity.
			if (point.side == ctbPlayer.side)
				GL11.glColor4f(0.3f, 0.4f, 0.9f, 1f);
			else
				GL11.glColor4f(0.9f, 0.3f, 0.3f, 1f);
			if (prevPoint != null) {
				// When the earlier neighbour is on the same side, its own right-hand neighbour is
				// looked up; if that exists and is not this point, this point links to that
				// neighbour instead of prevPoint.
				if (point.side == prevPoint.side) {
					int prevIndex = forwardPoints.indexOf(prevPoint);
					ForwardPoint rightPoint = getRightPoint(prevIndex, getBDistance((point.side == 2 ? avgAxisLine : avgAlliedLine),  prevPoint.position), forwardPoints, (point.side == 2 ? avgAxisLine : avgAlliedLine), point.side);
					if (rightPoint != null && rightPoint != point) {
						prevPoint = rightPoint;
					}
				}
				// indexOf returns the first equal element, which matches the point's index as long
				// as the list holds each point once.
				int[] point_data = pointHashMap.get("point_" + forwardPoints.indexOf(prevPoint));
				// prevPoint belongs to the other side, so the code walks backward from its index.
				// Each step draws a segment in a mixed colour and a band, until the first point of
				// this point's side has been reached.
				if (prevPoint.side != point.side) {
					int prevIndex = -1;
					for (int pointIndex = forwardPoints.indexOf(prevPoint); pointIndex >= 0; pointIndex--) {
						point_data = pointHashMap.get("point_" + pointIndex);
						GL11.glColor4f(0.7f, 0.3f, 0.7f, 1f);
						// On the first step, the segment and band run from this point to the first
						// point of the walk.
						if (prevIndex == -1) {
							
							GL11.glBegin(3);
							GL11.glVertex3d(offset + bx, offset + bz, 0d);
							GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
							GL11.glEnd();
							
							if (point.side == ctbPlayer.side)
								GL11.glColor4f(0.3f, 0.4f, 0.9f, opacity);
							else
								GL11.glColor4f(0.9f, 0.3f, 0.3f, opacity);
							
							// Shape shaded between the two points and the area edge at the side's
							// opacity; the vertex order differs for each direction and edge.
							GL11.glBegin(8);
							if (battleDirection == 0) {
								if (area > 0) {
									GL11.glVertex3d(offset + area, offset + point_data[1], 0d);
									GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
									GL11.glVertex3d(offset + area, offset + bz, 0d);
									GL11.glVertex3d(offset + bx, offset + bz, 0d);
								}
								else {
									GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
									GL11.glVertex3d(offset, offset + point_data[1], 0d);
									GL11.glVertex3d(offset + bx, offset + bz, 0d);
									GL11.glVertex3d(offset, offset + bz, 0d);
								}
							} else {
								if (area > 0) {
									GL11.glVertex3d(offset + point_data[0], offset + area, 0d);
									GL11.glVertex3d(offset + bx, offset + area, 0d);
									GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
									GL11.glVertex3d(offset + bx, offset + bz, 0d);
								}
								else {
									GL11.glVertex3d(offset + point_data[0], offset, 0d);
									GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
									GL11.glVertex3d(offset + bx, offset, 0d);
									GL11.glVertex3d(offset + bx, offset + bz, 0d);
								}
							}
							GL11.glEnd();
						} else {
							// Later steps join the point visited just before, at prevIndex, to the
							// current one.
							final int[] point_data2 = pointHashMap.get("point_" + prevIndex);

							GL11.glBegin(3);
							GL11.glVertex3d(offset + point_data2[0], offset + point_data2[1], 0);
							GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
							GL11.glEnd();
							
							if (point.side == ctbPlayer.side)
								GL11.glColor4f(0.3f, 0.4f, 0.9f, opacity);
							else
								GL11.glColor4f(0.9f, 0.3f, 0.3f, opacity);
							
							GL11.glBegin(8);
							if (battleDirection == 0) {
								if (area > 0) {
									GL11.glVertex3d(offset + area, offset + point_data[1], 0d);
									GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
									GL11.glVertex3d(offset + area, offset + point_data2[1], 0d);
									GL11.glVertex3d(offset + point_data2[0], offset + point_data2[1], 0d);
								}
								else {
									GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
									GL11.glVertex3d(offset, offset + point_data[1], 0d);
									GL11.glVertex3d(offset + point_data2[0], offset + point_data2[1], 0d);
									GL11.glVertex3d(offset, offset + point_data2[1], 0d);
								}
							} else {
								if (area > 0) {
									GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
									GL11.glVertex3d(offset + point_data[0], offset + area, 0d);
									GL11.glVertex3d(offset + point_data2[0], offset + point_data2[1], 0d);
									GL11.glVertex3d(offset + point_data2[0], offset + area, 0d);
								}
								else {
									GL11.glVertex3d(offset + point_data[0], offset + area, 0d);
									GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
									GL11.glVertex3d(offset + point_data2[0], offset + area, 0d);
									GL11.glVertex3d(offset + point_data2[0], offset + point_data2[1], 0d);
								}
							}
							GL11.glEnd();
						}
						// The walk ends after drawing to the first same-side point, so the line
						// crosses over any run of other-side points.
						if (forwardPoints.get(pointIndex).side == point.side) {
							break;
						}
						prevIndex = pointIndex;
					}
				}
				else {
					// Same-side neighbour: one segment and one band toward the area edge.
					GL11.glBegin(3);
					GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
					GL11.glVertex3d(offset + bx, offset + bz, 0d);
					GL11.glEnd();
					
					if (point.side == ctbPlayer.side)
						GL11.glColor4f(0.3f, 0.4f, 0.9f, opacity);
					else
						GL11.glColor4f(0.9f, 0.3f, 0.3f, opacity);
					
					GL11.glBegin(8);
					if (battleDirection == 0) {
						if (area > 0) {
							GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
							GL11.glVertex3d(offset + bx, offset + bz, 0d);
							GL11.glVertex3d(offset + area, offset + point_data[1], 0d);
							GL11.glVertex3d(offset + area, offset + bz, 0d);
						}
						else {
							GL11.glVertex3d(offset, offset + point_data[1], 0d);
							GL11.glVertex3d(offset, offset + bz, 0d);
							GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
							GL11.glVertex3d(offset + bx, offset + bz, 0d);
						}
					} else {
						if (area > 0) {
							GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
							GL11.glVertex3d(offset + point_data[0], offset + area, 0d);
							GL11.glVertex3d(offset + bx, offset + bz, 0d);
							GL11.glVertex3d(offset + bx, offset + area, 0d);
						}
						else {
							GL11.glVertex3d(offset + point_data[0], offset, 0d);
							GL11.glVertex3d(offset + point_data[0], offset + point_data[1], 0d);
							GL11.glVertex3d(offset + bx, offset, 0d);
							GL11.glVertex3d(offset + bx, offset + bz, 0d);
						}
					}
					GL11.glEnd();
				}
				// No later neighbour: the front is carried to the panel's far edge, down to
				// offset+mmSize in direction 0 and right to offset+mmSize otherwise, with a band
				// filling back toward area.
				if (nextPoint == null){
					if (point.side == ctbPlayer.side)
						GL11.glColor4f(0.3f, 0.4f, 0.9f, 1f);
					else
						GL11.glColor4f(0.9f, 0.3f, 0.3f, 1f);
					GL11.glBegin(3);
					GL11.glVertex3d(offset + bx, offset + bz, 0d);
					if (battleDirection == 0) {
						GL11.glVertex3d(offset + bx, offset + mmSize, 0d);
					} else {
						GL11.glVertex3d(offset + mmSize, offset + bz, 0d);
					}
					GL11.glEnd();
					
					if (point.side == ctbPlayer.side)
						GL11.glColor4f(0.3f, 0.4f, 0.9f, opacity);
					else
						GL11.glColor4f(0.9f, 0.3f, 0.3f, opacity);
					
					GL11.glBegin(8);
					if (battleDirection == 0) {
						if (area > 0) {
							GL11.glVertex3d(offset + bx, offset + bz, 0d);
							GL11.glVertex3d(offset + bx, offset + mmSize, 0d);
							GL11.glVertex3d(offset + area, offset + bz, 0d);
							GL11.glVertex3d(offset + area, offset + mmSize, 0d);
						}
						else {
							GL11.glVertex3d(offset, offset + bz, 0d);
							GL11.glVertex3d(offset, offset + mmSize, 0d);
							GL11.glVertex3d(offset + bx, offset + bz, 0d);
							GL11.glVertex3d(offset + bx, offset + mmSize, 0d);
						}
					} else {
						if (area > 0) {
							GL11.glVertex3d(offset + bx, offset + bz, 0d);
							GL11.glVertex3d(offset + bx, offset + area, 0d);
							GL11.glVertex3d(offset + mmSize, offset + bz, 0d);
							GL11.glVertex3d(offset + mmSize, offset + area, 0d);
						}
						else {
							GL11.glVertex3d(offset + bx, offset, 0d);
							GL11.glVertex3d(offset + bx, offset + bz, 0d);
							GL11.glVertex3d(offset + mmSize, offset, 0d);
							GL11.glVertex3d(offset + mmSize, offset + bz, 0d);
						}
					}
					GL11.glEnd();
				}
			}
			else {
				// No earlier neighbour: the mirror case, which carries the front from the point to
				// the top edge in direction 0 or to the left edge otherwise.
				GL11.glBegin(3);
				GL11.glVertex3d(offset + bx, offset + bz, 0d);
				if (battleDirection == 0) {
					GL11.glVertex3d(offset + bx, offset, 0d);
				} else {
					GL11.glVertex3d(offset, offset + bz, 0d);
				}
				GL11.glEnd();
				
				if (point.side == ctbPlayer.side)
					GL11.glColor4f(0.3f, 0.4f, 0.9f, opacity);
				else
					GL11.glColor4f(0.9f, 0.3f, 0.3f, opacity);
				
				GL11.glBegin(8);
				if (battleDirection == 0) {
					if (area > 0) {
						GL11.glVertex3d(offset + area, offset, 0d);
						GL11.glVertex3d(offset + bx, offset, 0d);
						GL11.glVertex3d(offset + area, offset + bz, 0d);
						GL11.glVertex3d(offset + bx, offset + bz, 0d);
					}
					else {
						GL11.glVertex3d(offset + bx, offset, 0d);
						GL11.glVertex3d(offset, offset, 0d);
						GL11.glVertex3d(offset + bx, offset + bz, 0d);
						GL11.glVertex3d(offset, offset + bz, 0d);
					}
				} else {
					if (area > 0) {
						GL11.glVertex3d(offset, offset + bz, 0d);
						GL11.glVertex3d(offset, offset + area, 0d);
						GL11.glVertex3d(offset + bx, offset + bz, 0d);
						GL11.glVertex3d(offset + bx, offset + area, 0d);
					}
					else {
						GL11.glVertex3d(offset, offset, 0d);
						GL11.glVertex3d(offset, offset + bz, 0d);
						GL11.glVertex3d(offset + bx, offset, 0d);
						GL11.glVertex3d(offset + bx, offset + bz, 0d);
					}
				}
				GL11.glEnd();
			}
			GL11.glPopAttrib();
			GL11.glColor4f(1f, 1f, 1f, 1f);
			GL11.glPopMatrix();
			// sideI advances after drawing, so the first own-side point has index 0.
			if (point.side == ctbPlayer.side) {
				sideI++;
			}
		}
		
		// Line of scrimmage
		if (!clamp && (CTBDataHandler.gameType.equalsIgnoreCase("Frontline"))) {
			// Draws each side's average line across the whole panel, only on the full Frontline
			// map. The player's own side's line is bluish and the other reddish, so the colour
			// choice depends on ctbPlayer.side being 1 or 2.
			GL11.glPushMatrix();
			GL11.glPushAttrib(8192);
			GL11.glDisable(2896);
			GL11.glDisable(3553);
			GL11.glLineWidth(3f);
			if (ctbPlayer.side == 1)
				GL11.glColor4f(0.6f, 0.8f, 1f, 1f);
			else
				GL11.glColor4f(1f, 0.6f, 0.6f, 1f);
			// Only one of the two screen coordinates is used: a vertical line at avgbx for
			// direction 0, and a horizontal one at avgbz otherwise.
			final int avgbx = GuiMap.getScreenXFromPosition(avgAlliedLine, minX, maxX, 8, mmSize);
			final int avgbz = GuiMap.getScreenZFromPosition(avgAlliedLine, minZ, maxZ, 8, mmSize);
			GL11.glBegin(3);
			if (battleDirection == 0) {
				GL11.glVertex3d(offset + avgbx, offset, 0d);
				GL11.glVertex3d(offset + avgbx, offset + mmSize, 0d);
			} else {
				GL11.glVertex3d(offset, offset + avgbz, 0d);
				GL11.glVertex3d(offset + mmSize, offset + avgbz, 0d);
			}
			GL11.glEnd();
			if (ctbPlayer.side == 2)
				GL11.glColor4f(0.6f, 0.8f, 1f, 1f);
			else
				GL11.glColor4f(1f, 0.6f, 0.6f, 1f);	
			
			final int avgbx2 = GuiMap.getScreenXFromPosition(avgAxisLine, minX, maxX, 8, mmSize);
			final int avgbz2 = GuiMap.getScreenZFromPosition(avgAxisLine, minZ, maxZ, 8, mmSize);
			GL11.glBegin(3);
			if (battleDirection == 0) {
				GL11.glVertex3d(offset + avgbx2, offset, 0d);
				GL11.glVertex3d(offset + avgbx2, offset + mmSize, 0d);
			} else {
				GL11.glVertex3d(offset, offset + avgbz2, 0d);
				GL11.glVertex3d(offset + mmSize, offset + avgbz2, 0d);
			}
			GL11.glEnd();
			
			GL11.glPopAttrib();
			GL11.glColor4f(1f, 1f, 1f, 1f);
			GL11.glPopMatrix();
		}

		// Get the CP's you want on the minimap
		ArrayList<CTBBase> nextBases = new ArrayList<CTBBase>();
		// Bases counted as next are drawn in full colour and flagged active. nextBases is only
		// used through contains, so an entry added more than once changes nothing. FinalStand
		// gathers only the lists for arguments 1 and 2.
		if (!CTBDataHandler.gameType.equalsIgnoreCase("FinalStand")) {
			nextBases.addAll(CTBClientTicker.getNextCP(0));
			nextBases.addAll(CTBClientTicker.getNextCP(1));
			nextBases.addAll(CTBClientTicker.getNextCP(2));
		}
		nextBases.addAll(CTBClientTicker.getNextCP(1));
		nextBases.addAll(CTBClientTicker.getNextCP(2));
		
		ArrayList<CTBBase> bases = CTBDataHandler.bases;
		for (int i = 0; i < bases.size(); i++) {
			CTBBase base = bases.get(i);
			int bx, bz;

			// The full-map position is computed first; in clamped mode it is recomputed against
			// the same player window that the forward points use.
			bx = GuiMap.getScreenXFromPosition(base.position, minX, maxX, 16,  mmSize);
			bz = GuiMap.getScreenZFromPosition(base.position, minZ, maxZ, 16,  mmSize);
			
			if (clamp) {
				//Boundaries
				double bx1 = player.field_70165_t - 50D;
				double bx2 = player.field_70165_t + 50D;
				double bz1 = player.field_70161_v - 50D;
				double bz2 = player.field_70161_v + 50D;
				
				if (player.field_70165_t - 50D < minX) {
					bx1 = minX;
					bx2 = minX + 100D;
				}
				else if (player.field_70165_t + 50D > maxX) {
					bx1 = maxX - 100D;
					bx2 = maxX;
				}
				if (player.field_70161_v - 50D < minZ) {
					bz1 = minZ;
					bz2 = minZ + 100D;
				}
				else if (player.field_70161_v + 50D > maxZ) {
					bz1 = maxZ - 100D;
					bz2 = maxZ;
				}
				
				bx = GuiMap.getScreenXFromPosition(base.position, bx1, bx2, 16,  mmSize);
				bz = GuiMap.getScreenZFromPosition(base.position, bz1, bz2, 16,  mmSize);
			}
			
			GL11.glPushMatrix();
			
			// Stored on MapObjectBase so the caller knows whether the base was one of the next
			// bases.
			boolean active = nextBases.contains(base);
			
			// Spawn-points
			if (mc.field_71462_r instanceof GuiMapSpawn && GuiMapSpawn.spawnType == 0 && i == GuiMapSpawn.selectedBase) {
				// Reached only on the spawn screen, with spawnType 0, for the selected base. A
				// base captured by the player's side, whose owner differs from its original side
				// and equals the player's side, uses the en lists. Otherwise the base's own lists
				// are used, with the vehicle lists when vehicle is true.
				ArrayList<Position> spawns = null;
				if (base.side != base.originalSide && base.side == ctbPlayer.side)
					spawns = vehicle ? base.enVehicleSpawns : base.enSpawns;
				else
					spawns = vehicle ? base.vehicleSpawns : base.spawns;

				// Warzone: a base whose originalSide is 0 uses enSpawns for side 2 and spawns
				// otherwise, ignoring vehicle; other bases repeat the default rule.
				if (CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) {
					if (base.originalSide == 0) {
						if (ctbPlayer.side == 2)
							spawns = base.enSpawns;
						else
							spawns = base.spawns;
					}
					else {
						if (base.side != base.originalSide && base.side == ctbPlayer.side)
							spawns = vehicle ? base.enVehicleSpawns : base.enSpawns;
						else
							spawns = vehicle ? base.vehicleSpawns : base.spawns;
					}
				}

				// KOTH picks by the player's side alone: side 2 gets the en lists.
				if (CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) {
					if (ctbPlayer.side == 2)
						spawns = vehicle ? base.enVehicleSpawns : base.enSpawns;
					else
						spawns = vehicle ? base.vehicleSpawns : base.spawns;
				}

				// Spawn positions are mapped against the full bounds, even in clamped mode. Each
				// spawn gets a tether to the base, a 24-pixel icon drawn above the point and a hit
				// rectangle tagged with the base index i.
				for (int sindex = 0; sindex < spawns.size(); sindex++) {
					Position spawn = spawns.get(sindex);
					int sx, sz;
					sx = GuiMap.getScreenXFromPosition(spawn, minX, maxX, 16,  mmSize);
					sz = GuiMap.getScreenZFromPosition(spawn, minZ, maxZ, 16,  mmSize);
					GL11.glColor4f(0.4f, 0.6f, 1f, 1f);
					GL11.glPushAttrib(8192);
					GL11.glDisable(2896);
					GL11.glDisable(3553);
                    GL11.glDisable(GL11.GL_DEPTH_TEST);
                    GL11.glBegin(GL11.GL_LINE_STRIP);
					// The tether starts 4 pixels from the spawn toward the base and 12 pixels up,
					// near the middle of the icon, which spans sz-24 to sz.
					GL11.glVertex3d(offset + sx + (bx > sx ? 4 : -4), offset + sz + (bz > sz ? 4 : -4) - 12, 0d);
					GL11.glVertex3d(offset + bx, offset + bz, 0d);
					GL11.glEnd();
					GL11.glPopAttrib();
					GL11.glColor4f(1f, 1f, 1f, 1f);
					if (sindex == GuiMapSpawn.selectedSpawn)
						mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/deploy_selected.png"));
					else
						mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/deploy.png"));
					// zLevel is set to 1 and then to 0 rather than restored, so any earlier value
					// is replaced.
					ClientProxy.zLevel = 1;
					ClientProxy.drawFullRect(offset + sx - 12, offset + sz - 24, 24, 24);
					MapObjectSpawnpoint spawnpoint = new MapObjectSpawnpoint(offset + sx - 12, offset + sz - 24, 24, 24, i);
					mapInfo.baseSpawnpoints.add(spawnpoint);
					ClientProxy.zLevel = 0;
				}
			}
			
			// Greys out bases not in nextBases by tinting the icon drawn next; the colour is reset
			// to white after the icon.
			if (!nextBases.contains(base)) {
				GL11.glColor4f(0.5f, 0.5f, 0.5f, 1f);
			}
			
			// The hit rectangle is added for every base, even when its icon is hidden below.
			mapInfo.bases.add(new MapObjectBase(offset + bx - 12, offset + bz - 12, 24, 24, base.side, active));
			
			// Bases themselves
			if (!(CTBDataHandler.gameType.equalsIgnoreCase("FinalStand") && base.side == CTBDataHandler.attackingSide) || (ctbPlayer.side == base.side && nextBases.contains(base))) {
				// The icon is skipped for FinalStand bases held by the attacking side, unless the
				// player is on that side and the base is next. Texture: hill in KOTH, otherwise
				// wut for side 0 or the allied or axis icon prefix, followed by base.png.
				mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/countries/" + (CTBDataHandler.gameType.equalsIgnoreCase("KOTH") ? "hill" : (base.side == 0 ? "wut" : (base.side == 1 ? CTBDataHandler.allyIcon : CTBDataHandler.axisIcon))) + "base.png"));
				ClientProxy.drawFullRect(offset + bx - 12, offset + bz - 12, 24, 24);
			}
			
			GL11.glColor4f(1f, 1f, 1f, 1f);
			GL11.glPopMatrix();
		}
		
		// Render where all players are on the minimap
		try  {
			// Copies the live positions of every other loaded player into squadPlayerPositions,
			// matched by name ignoring case, so markers use the world position where the client
			// has one and the stored value otherwise.
			for (Object pObj : mc.field_71441_e.field_73010_i) {
				EntityPlayer squadPlayer = (EntityPlayer) pObj;
				if (squadPlayer != mc.field_71439_g) {
					for (SquadPlayerPosition playerPosition : CTBClientTicker.playerPositions.squadPlayerPositions) {
						if (playerPosition.playerName.equalsIgnoreCase(squadPlayer.func_70005_c_())) {
							playerPosition.posX = squadPlayer.field_70165_t;
							playerPosition.posY = squadPlayer.field_70163_u;
							playerPosition.posZ = squadPlayer.field_70161_v;
							break;
						}
					}
				}
			}
			// EntitySoldier markers: when debug is true, every soldier shows with an allyAI or
			// axisAI sprite; otherwise only soldiers on the player's side appear.
			for (Object bot : mc.field_71441_e.field_72996_f) {
				if (bot instanceof EntitySoldier) {
					EntitySoldier temp = (EntitySoldier) bot;
					Position pPos = new Position(temp.field_70165_t, temp.field_70163_u, temp.field_70161_v);
					int opX = GuiMap.getScreenXFromPosition(pPos, minX, maxX, 16,  mmSize);
					int opZ = GuiMap.getScreenZFromPosition(pPos, minZ, maxZ, 16,  mmSize);
					// debug needs the player's name in ItemSpecialGun.devs and field_75098_d set
					// on field_71075_bZ.
					boolean debug = Arrays.asList(ItemSpecialGun.devs).contains(mc.field_71439_g.func_70005_c_()) && (mc.field_71439_g.field_71075_bZ.field_75098_d);
					if (debug) {
						String sprite = temp.getSide() == 1 ? "allyAI" : "axisAI";
						if (clamp) {
							double bx1 = player.field_70165_t - 50D;
							double bx2 = player.field_70165_t + 50D;
							double bz1 = player.field_70161_v - 50D;
							double bz2 = player.field_70161_v + 50D;
							// In clamped mode, entities more than 20 blocks beyond the unpinned
							// window are skipped; the window is pinned to the map edge only after
							// this test.
							if (!(pPos.x > (bx1 - 20) && pPos.x < (bx2 + 20) && pPos.z > (bz1 - 20) && pPos.z < (bz2 + 20)))
								continue;
							
							//Boundaries
							if (player.field_70165_t - 50D < minX) {
								bx1 = minX;
								bx2 = minX + 100D;
							}
							else if (player.field_70165_t + 50D > maxX) {
								bx1 = maxX - 100D;
								bx2 = maxX;
							}
							if (player.field_70161_v - 50D < minZ) {
								bz1 = minZ;
								bz2 = minZ + 100D;
							}
							else if (player.field_70161_v + 50D > maxZ) {
								bz1 = maxZ - 100D;
								bz2 = maxZ;
							}
							
							opX = GuiMap.getScreenXFromPosition(pPos, bx1, bx2, 16,  mmSize);
							opZ = GuiMap.getScreenZFromPosition(pPos, bz1, bz2, 16,  mmSize);
						}
						mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/classes/" + sprite + ".png"));
						ClientProxy.drawFullRect(offset + opX - 8, offset + opZ - 8, 16, 16);
					}
					else if (temp.getSide() == ctbPlayer.side) {
						
						if (clamp) {
							double bx1 = player.field_70165_t - 50D;
							double bx2 = player.field_70165_t + 50D;
							double bz1 = player.field_70161_v - 50D;
							double bz2 = player.field_70161_v + 50D;
							if (!(pPos.x > (bx1 - 20) && pPos.x < (bx2 + 20) && pPos.z > (bz1 - 20) && pPos.z < (bz2 + 20)))
								continue;
							
							//Boundaries
							if (player.field_70165_t - 50D < minX) {
								bx1 = minX;
								bx2 = minX + 100D;
							}
							else if (player.field_70165_t + 50D > maxX) {
								bx1 = maxX - 100D;
								bx2 = maxX;
							}
							if (player.field_70161_v - 50D < minZ) {
								bz1 = minZ;
								bz2 = minZ + 100D;
							}
							else if (player.field_70161_v + 50D > maxZ) {
								bz1 = maxZ - 100D;
								bz2 = maxZ;
							}
							
							opX = GuiMap.getScreenXFromPosition(pPos, bx1, bx2, 16,  mmSize);
							opZ = GuiMap.getScreenZFromPosition(pPos, bz1, bz2, 16,  mmSize);
						}
						
						mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/classes/map_ally.png"));
						ClientProxy.drawFullRect(offset + opX - 8, offset + opZ - 8, 16, 16);
					}
				}
			}
			
			for (SquadPlayerPosition playerPosition : CTBClientTicker.playerPositions.squadPlayerPositions) {
				// Own-side players other than the local one; each may be culled, skipped near the
				// lobby, and then drawn with a role-specific icon.
				if (playerPosition.playerSide == ctbPlayer.side && !playerPosition.playerName.equalsIgnoreCase(mc.field_71439_g.func_70005_c_())) {
					Position pPos = new Position(playerPosition.posX, playerPosition.posY, playerPosition.posZ);
					int opX = GuiMap.getScreenXFromPosition(pPos, minX, maxX, 16,  mmSize);
					int opZ = GuiMap.getScreenZFromPosition(pPos, minZ, maxZ, 16,  mmSize);		
					
					if (clamp) {
						//Boundaries
						double bx1 = player.field_70165_t - 50D;
						double bx2 = player.field_70165_t + 50D;
						double bz1 = player.field_70161_v - 50D;
						double bz2 = player.field_70161_v + 50D;
						if (!(pPos.x > (bx1 - 20) && pPos.x < (bx2 + 20) && pPos.z > (bz1 - 20) && pPos.z < (bz2 + 20)))
							continue;
						if (player.field_70165_t - 50D < minX) {
							bx1 = minX;
							bx2 = minX + 100D;
						}
						else if (player.field_70165_t + 50D > maxX) {
							bx1 = maxX - 100D;
							bx2 = maxX;
						}
						if (player.field_70161_v - 50D < minZ) {
							bz1 = minZ;
							bz2 = minZ + 100D;
						}
						else if (player.field_70161_v + 50D > maxZ) {
							bz1 = maxZ - 100D;
							bz2 = maxZ;
						}
						
						opX = GuiMap.getScreenXFromPosition(pPos, bx1, bx2, 16,  mmSize);
						opZ = GuiMap.getScreenZFromPosition(pPos, bz1, bz2, 16,  mmSize);	
					}
					
					String icon = ctbPlayer.squad == playerPosition.playerSquad ? "squad_member" : "ally"; 
					// Do not render ally players if on their way to respawn or still in the lobby
					if (getDistance(CTBDataHandler.lobbySpawn.x, CTBDataHandler.lobbySpawn.y, CTBDataHandler.lobbySpawn.z, playerPosition.posX, playerPosition.posY, playerPosition.posZ) < 5)
						continue;
					
					// A player driving a vehicle also becomes a vehicle spawn choice, tagged with
					// their squad and carrying their squad slot in extraData.
					if (playerPosition.drivingVehicle) {
						icon = "squad_leader" + ((GuiMapSpawn.spawnType == 7) ? "_selected" : "");
						MapObjectSpawnpoint spawnpoint = new MapObjectSpawnpoint(offset + opX - 8, offset + opZ - 8, 16, 16, playerPosition.playerSquad);
						spawnpoint.extraData = playerPosition.playerSquadSlot;
						mapInfo.vehicleSpawnpoints.add(spawnpoint);
					}
					
					// The icon is settled here. Slot 0 of the player's own squad is the leader,
					// drawn as squad_leader and added to ftlSpawnpoints. Other own-squad members
					// use squad_member plus the lower-cased role, with Assault/Technician written
					// as assaulttechnician, and anyone else is ally. Example: role Medic gives
					// map_squad_membermedic.png.
					if (ctbPlayer.squad == playerPosition.playerSquad && playerPosition.playerSquadSlot == 0) {
						icon = "squad_leader" + ((GuiMapSpawn.spawnType == 2) ? "_selected" : "");
						MapObjectSpawnpoint spawnpoint = new MapObjectSpawnpoint(offset + opX - 8, offset + opZ - 8, 16, 16, 0);
						mapInfo.ftlSpawnpoints.add(spawnpoint);
					}
					else if (ctbPlayer.squad == playerPosition.playerSquad && playerPosition.playerSquadSlot != 0) {
						if (playerPosition.roleName.equalsIgnoreCase("Assault/Technician"))
							icon = "squad_member" + "assaulttechnician";
						else
							icon = "squad_member" + playerPosition.roleName.toLowerCase();
					}
					else
						icon = "ally";
					
					mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/classes/map_" + icon + ".png"));
					ClientProxy.drawFullRect(offset + opX - 8, offset + opZ - 8, 16, 16);
				}
			}
		}
		catch(ConcurrentModificationException e) {}

		// Also reached when a list above changes while it is being iterated: the
		// ConcurrentModificationException is swallowed, which ends all three marker loops for this
		// frame with whatever was drawn so far.
		GL11.glColor4f(1f, 1f, 1f, 1f);
		
		// Spawnpoints
		if (mc.field_71462_r instanceof GuiMapSpawn) {

			// KOTH: selectedBase is forced to 0 on every frame that the spawn screen is open.
			if (CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) {
				GuiMapSpawn.selectedBase = 0;
				
				// No need to render the spawn-points as they are just the base
			}

			else if (CTBDataHandler.gameType.equalsIgnoreCase("Frontline")) {
				// Frontline side spawns are drawn and recorded with tag -1; they are highlighted
				// only when spawnType is 3.
				ArrayList<Position> spawns = ctbPlayer.side == 2 ? CTBDataHandler.axisSpawns : CTBDataHandler.allySpawns;
				for (int sindex = 0; sindex < spawns.size(); sindex++) {
					Position spawn = spawns.get(sindex);
					int sx, sz;
					sx = GuiMap.getScreenXFromPosition(spawn, minX, maxX, 16,  mmSize);
					sz = GuiMap.getScreenZFromPosition(spawn, minZ, maxZ, 16,  mmSize);
					if (sindex == GuiMapSpawn.selectedSpawn && GuiMapSpawn.spawnType == 3)
						mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/deploy_selected.png"));
					else
						mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/deploy.png"));
					ClientProxy.drawFullRect(offset + sx - 12, offset + sz - 12, 24, 24);
					MapObjectSpawnpoint spawnpoint = new MapObjectSpawnpoint(offset + sx - 12, offset + sz - 12, 24, 24, -1);
					mapInfo.standardSpawnpoints.add(spawnpoint);
				}

				// Forward-point choices are recorded but not drawn, because their icons were drawn
				// with the points above; they are sorted with the same comparator as those points.
				ArrayList<ForwardPoint> sidePoints = ctbPlayer.side == 2 ? CTBDataHandler.getAxisPoints() : CTBDataHandler.getAlliedPoints();
				Collections.sort(sidePoints, new Comparator<ForwardPoint>() {
					@Override
					public int compare(ForwardPoint lhs, ForwardPoint rhs) {
						// should return < 0 if lhs comes before rhs
						// should return 0 if lhs ~= rhs
						// should return > 0 if lhs comes after rhs
						return battleDirection == 1 ? Double.compare(rhs.position.x, lhs.position.x) : Double.compare(rhs.position.z, lhs.position.z);
					}
				});
				for (int sindex = 0; sindex < sidePoints.size(); sindex++) {
					Position spawn = sidePoints.get(sindex).position;
					int sx, sz;
					sx = GuiMap.getScreenXFromPosition(spawn, minX, maxX, 16,  mmSize);
					sz = GuiMap.getScreenZFromPosition(spawn, minZ, maxZ, 16,  mmSize);
					MapObjectSpawnpoint spawnpoint = new MapObjectSpawnpoint(offset + sx - 12, offset + sz - 12, 24, 24, -1);
					mapInfo.fpSpawnpoints.add(spawnpoint);
				}
			}

			else if (CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) {
				// Warzone with no base chosen: if the player's side holds no base, a random base
				// that originally belonged to that side is chosen. Once selectedBase is
				// non-negative, this block is skipped.
				if (GuiMapSpawn.selectedBase < 0) {
					ArrayList<Integer> ogBaseIndexes = new ArrayList<Integer>();
					boolean noBases = true;
					for (int index = 0; index < CTBDataHandler.bases.size(); index++) {
						CTBBase base = CTBDataHandler.bases.get(index);
						if (base.side == ctbPlayer.side) {
							noBases = false;
						}
						else if (base.originalSide == ctbPlayer.side) {
							ogBaseIndexes.add(index);
						}
					}
					if (noBases && !ogBaseIndexes.isEmpty()) {
						Random rand = new Random();
						GuiMapSpawn.selectedBase = ogBaseIndexes.get(rand.nextInt(ogBaseIndexes.size()));
					}
				}
				
				// No need to render the spawn-points as they are just the base
			}

			else {
				
				// Attackers with no next control point: before the first shot in line formation
				// the first base is selected, otherwise the attack spawns are shown; the highlight
				// depends only on selectedSpawn.
				if (ctbPlayer.side == CTBDataHandler.attackingSide) {
					if (CTBClientTicker.getNextCP(ctbPlayer.side).isEmpty()) {
						if (!CTBDataHandler.shotsFired && CTBDataHandler.useLineFormation()) {
							GuiMapSpawn.selectedBase = 0;
						}
						else {
							ArrayList<Position> spawns = CTBDataHandler.attackSpawns;
							for (int sindex = 0; sindex < spawns.size(); sindex++) {
								Position spawn = spawns.get(sindex);
								int sx, sz;
								sx = GuiMap.getScreenXFromPosition(spawn, minX, maxX, 16,  mmSize);
								sz = GuiMap.getScreenZFromPosition(spawn, minZ, maxZ, 16,  mmSize);
								if (sindex == GuiMapSpawn.selectedSpawn)
									mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/deploy_selected.png"));
								else
									mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/deploy.png"));
								ClientProxy.drawFullRect(offset + sx - 12, offset + sz - 12, 24, 24);
								MapObjectSpawnpoint spawnpoint = new MapObjectSpawnpoint(offset + sx - 12, offset + sz - 12, 24, 24, -1);
								mapInfo.attackSpawnpoints.add(spawnpoint);
							}
						}
					}
				}
				
				else if (ctbPlayer.side != CTBDataHandler.attackingSide) {
					// Defenders see the defend spawns only while CTBClientTicker.matchTimer is
					// above 21300; a spawn is highlighted when spawnType is 6.
					if (CTBClientTicker.matchTimer > 21300) {
						ArrayList<Position> spawns = CTBDataHandler.defendSpawns;
						for (int sindex = 0; sindex < spawns.size(); sindex++) {
							Position spawn = spawns.get(sindex);
							int sx, sz;
							sx = GuiMap.getScreenXFromPosition(spawn, minX, maxX, 16,  mmSize);
							sz = GuiMap.getScreenZFromPosition(spawn, minZ, maxZ, 16,  mmSize);
							if (sindex == GuiMapSpawn.selectedSpawn && GuiMapSpawn.spawnType == 6)
								mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/deploy_selected.png"));
							else
								mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/deploy.png"));
							ClientProxy.drawFullRect(offset + sx - 12, offset + sz - 12, 24, 24);
							MapObjectSpawnpoint spawnpoint = new MapObjectSpawnpoint(offset + sx - 12, offset + sz - 12, 24, 24, -1);
							mapInfo.defendSpawnpoints.add(spawnpoint);
						}
					}
				}
			}
		}

		GL11.glColor4f(1f, 1f, 1f, 1f);
		// The arrow is drawn only outside the spawn screen. Translating to the marker and drawing
		// at -8 makes the rotation by field_70177_z turn the arrow about its centre.
		mc.field_71446_o.func_110577_a(player_marker);

		if (!(mc.field_71462_r instanceof GuiMapSpawn)) {
			GL11.glPushMatrix();
			GL11.glTranslatef(offset + px, offset + pz, 0);
			GL11.glRotatef(mc.field_71439_g.field_70177_z % 360, 0.0f, 0.0f, 1.0f);
			ClientProxy.drawFullRect(-8, -8, 16, 16);
			GL11.glPopMatrix();
		}
		// Turns off the capabilities enabled after the background, leaving them off for whatever
		// the caller draws next.
		GL11.glDisable(2977);
		GL11.glDisable(3042);
		GL11.glColor4f(1f, 1f, 1f, 1f);
		
		return mapInfo;
	}

	/**
	 * Returns a map from point_i to {x, z} screen coordinates for each index of forwardPoints. It
	 * uses the full bounds, or in clamped mode the player window pinned to the map edges. Example:
	 * field_70161_v 190 with maxZ 200 gives 240 > 200, so the z window becomes 100 to 200.
	 */
	private static HashMap<String, int[]> getMapCoordsFor(ArrayList<ForwardPoint> forwardPoints, double minX, double minZ, double maxX, double maxZ, int mmSize, boolean clamp) {
		HashMap<String, int[]> pointHashMap = new HashMap<String, int[]>();
		EntityPlayer player = mc.field_71439_g;
		for (int i = 0; i < forwardPoints.size(); i++) {
			ForwardPoint point = forwardPoints.get(i);
			int bx = GuiMap.getScreenXFromPosition(point.position, minX, maxX, 8, mmSize);
			int bz = GuiMap.getScreenZFromPosition(point.position, minZ, maxZ, 8, mmSize);
			if (clamp) {
				//Boundaries
				double bx1 = player.field_70165_t - 50D;
				double bx2 = player.field_70165_t + 50D;
				double bz1 = player.field_70161_v - 50D;
				double bz2 = player.field_70161_v + 50D;
				
				if (player.field_70165_t - 50D < minX) {
					bx1 = minX;
					bx2 = minX + 100D;
				}
				else if (player.field_70165_t + 50D > maxX) {
					bx1 = maxX - 100D;
					bx2 = maxX;
				}
				if (player.field_70161_v - 50D < minZ) {
					bz1 = minZ;
					bz2 = minZ + 100D;
				}
				else if (player.field_70161_v + 50D > maxZ) {
					bz1 = maxZ - 100D;
					bz2 = maxZ;
				}
				
				bx = GuiMap.getScreenXFromPosition(point.position, bx1, bx2, 8, mmSize);
				bz = GuiMap.getScreenZFromPosition(point.position, bz1, bz2, 8, mmSize);
			}
			pointHashMap.put("point_" + i, new int[] { bx, bz });
		}
		return pointHashMap;
	}

	/**
	 * Scans from index-1 down to 0 and returns the first point on the given side or nearer the
	 * line than distance. Example: at index 3, with point 2 on the other side and farther away and
	 * point 1 on the given side, it returns point 1. It returns null for index 0 or when no point
	 * qualifies.
	 */
	private static ForwardPoint getLeftPoint(int index, double distance, ArrayList<ForwardPoint> forwardPoints, Position line, int side) {
		for (int lIndex = index; lIndex > 0; ) {
			lIndex--;
			ForwardPoint p1 = forwardPoints.get(lIndex);
			if (p1.side == side || getBDistance(line,  p1.position) < distance) {
				return p1;
			}
		}
		return null;
	}

	/**
	 * Mirror of getLeftPoint, scanning from index+1 up to the last element.
	 */
	private static ForwardPoint getRightPoint(int index, double distance, ArrayList<ForwardPoint> forwardPoints, Position line, int side) {
		for (int lIndex = index; lIndex + 1 < forwardPoints.size();) {
			lIndex++;
			ForwardPoint p1 = forwardPoints.get(lIndex);
			if (p1.side == side || getBDistance((line),  p1.position) < distance) {
				return p1;
			}
		}
		return null;
	}

	/**
	 * Distance along the battle axis only: direction 1 uses z, otherwise x. Example: line z 100
	 * and point z 130 in direction 1 give 30.
	 */
	private static double getBDistance(Position line, Position point) {
		return CTBDataHandler.getBattleDirection() == 1 ? Math.abs(line.z - point.z) : Math.abs(line.x - point.x);
	}
	
	/**
	 * Returns the distance between the two given sets of coordinates.
	 */
	private static double getDistance(double x, double y, double z, double posX, double posY, double posZ) {
		// The squared sum of the three differences goes to MathHelper.func_76133_a; renderMinimap
		// compares the result with 5 to skip players near the lobby.
		double d3 = posX - x;
		double d4 = posY - y;
		double d5 = posZ - z;
		return (double) MathHelper.func_76133_a(d3 * d3 + d4 * d4 + d5 * d5);
	}
}
