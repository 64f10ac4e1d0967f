/*
 * Renders a tile map by keeping an off-screen buffer slightly larger than the 640x360 screen. The
 * buffer wraps around in both directions, and the camera position is turned into tile ranges.
 * loadMap must run first: it reads the tilesets and a .hy map file, then calls InitializeBgBuffer
 * and InitializeCamera. Each DrawMapFast call paints only the tile strips that scrolled into view,
 * then blits the buffer to the screen in up to four pieces. All state is static; setting
 * s_ifUpdateBg forces the next draw to repaint the whole view.
 */
package cn.teldafen.fr2;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Util;

public class MapCam {

	/**
	 * Each layer byte of a cell packs flags and a tile id: bit 7 flips X, bit 6 flips Y, and the
	 * low six bits are the id. An id of 0x3F marks an empty cell, so tile 63 of a tileset can
	 * never be drawn.
	 */
	private static final int FLIP_X_MASK = 0x80;
	private static final int FLIP_Y_MASK = 0x40;
	private static final int TILE_ID_MASK = 0x3F;
	private static final int NULL_TILE = TILE_ID_MASK;
	private static final byte TILE_BYTES = 2;

	private static byte s_tileWidth;
	private static byte s_tileHeight;
	private static byte s_tilekitWidth;
	private static byte s_tilekit2Width;
	private static byte s_tileBits;

	private static Graphics s_gBgBuffer;

	private static Image s_imgBgBuffer;
	private static Image s_imgTilekit;
	public static Image s_imgTilekit2;

	private static int s_bgBufferWidth;
	private static int s_bgBufferHeight;

	private static int s_camX;
	private static int s_camY;
	private static int s_maxCamX;
	private static int s_maxCamY;
	private static int s_minCamX;
	private static int s_minCamY;
	public static boolean s_ifUpdateBg;
	private static byte[] visualMapData;
	private static byte[] phyMapData;
	private static int s_mapWidth;
	private static int s_mapHeight;

	/**
	 * Inclusive tile column and row range last painted into the buffer; DrawMapFast compares
	 * against it to find the new strips.
	 */
	private static int s_prevX0;
	private static int s_prevX1;
	private static int s_prevY0;
	private static int s_prevY1;

	private static int m_view_width;
	private static int m_view_height;

	/**
	 * Set to 1 when the map is narrower (x) or shorter (y) than the screen, which makes
	 * DrawMapFast fill the margins around the centred map.
	 */
	private static int m_map_offsetx;
	private static int m_map_offsety;
	
	 public static   String   MapPng		= "";  
	 public static   String   MapCoverPng		= "";  
	
	 public static   int      MapHy		= 0;    
	
	 /**
	  * World indices whose empty buffer areas are cleared to light blue (0x78B0F9) instead of
	  * black.
	  */
	 private static  byte     BGColor[]		= {1,2,3,5,6,8,33};	
	    
	public static void DrawMapFast(Graphics g, int camX, int camY) {
		// Inclusive tile range covered by the view, e.g. camX 100 with 16-pixel tiles and a 640
		// view gives columns 6..46.
		int x0 = camX / s_tileBits;
		int y0 = camY / s_tileBits;
		int x1 = (camX + m_view_width) / s_tileBits;
		int y1 = (camY + m_view_height) / s_tileBits;
		if (s_ifUpdateBg) {
			s_ifUpdateBg = false;
			DrawMapPart(x0, y0, x1, y1);
			s_prevX0 = x0;
			s_prevY0 = y0;
			s_prevX1 = x1;
			s_prevY1 = y1;
		} else {
			int newx0;
			int newx1;
			int newy0;
			int newy1;
			// Only the newly exposed column strip is painted, over the full row range. Moving left
			// (both old bounds at or past the new ones) paints x0..prevX0-1; otherwise it paints
			// prevX1+1..x1. For example, 6..46 becoming 7..47 paints only column 47.
			if (s_prevX0 != x0 || s_prevX1 != x1) {

				if (s_prevX0 >= x0 && s_prevX1 >= x1) {
					newx0 = x0;
					newx1 = s_prevX0 - 1;
				} else {
					newx0 = s_prevX1 + 1;
					newx1 = x1;
				}
				DrawMapPart(newx0, y0, newx1, y1);
				s_prevX0 = x0;

				s_prevX1 = x1;
			}
			if (s_prevY0 != y0 || s_prevY1 != y1) {

				if (s_prevY0 >= y0 && s_prevY1 >= y1) {
					newy0 = y0;
					newy1 = s_prevY0 - 1;
				} else {
					newy0 = s_prevY1 + 1;
					newy1 = y1;
				}
				DrawMapPart(x0, newy0, x1, newy1);
				s_prevY0 = y0;

				s_prevY1 = y1;
			}

		}
		// The background buffer wraps around, so the visible area may be split into up to four parts
		x0 = camX % s_bgBufferWidth;
		y0 = camY % s_bgBufferHeight;
		x1 = (camX + m_view_width) % s_bgBufferWidth;
		y1 = (camY + m_view_height) % s_bgBufferHeight;
		// When the right edge's buffer offset is not past the left edge's, the view crosses the
		// buffer seam. For example, buffer width 656 and camX 100 give x0 100 and x1 84, so 556
		// pixels come from offset 100 and 84 pixels from offset 0, drawn at screen x 556.
		if (x1 > x0) {
			if (y1 > y0) {
				Draw.DrawRegion(g, s_imgBgBuffer, x0, y0, 640, 360, 0, 0, 0);
			} else {
				Draw.DrawRegion(g, s_imgBgBuffer, x0, y0, 640, 360 - y1, 0, 0, 0);
				Draw.DrawRegion(g, s_imgBgBuffer, x0, 0, 640, y1, 0, 0, 360 - y1);
			}
		} else {
			if (y1 > y0) {
				Draw.DrawRegion(g, s_imgBgBuffer, x0, y0, 640 - x1, 360, 0, 0, 0);
				Draw.DrawRegion(g, s_imgBgBuffer, 0, y0, x1, 360, 0, 640 - x1, 0);
			} else {
				Draw.DrawRegion(g, s_imgBgBuffer, x0, y0, 640 - x1, 360 - y1, 0, 0, 0);
				Draw.DrawRegion(g, s_imgBgBuffer, x0, 0, 640 - x1, y1, 0, 0, 360 - y1);
				Draw.DrawRegion(g, s_imgBgBuffer, 0, y0, x1, 360 - y1, 0, 640 - x1, 0);
				Draw.DrawRegion(g, s_imgBgBuffer, 0, 0, x1, y1, 0, 640 - x1, 360 - y1);
			}
		}
		// For a centred narrow map s_camX is negative, so -s_camX is the size of each side margin
		// being filled.
		if (m_map_offsetx == 1) {
			Draw.fillScreen(g, 0, 0, -s_camX, 360, 0);
			Draw.fillScreen(g, s_camX + 640, 0, -s_camX, 360, 0);
		}
		if (m_map_offsety == 1) {
			Draw.fillScreen(g, 0, 0, 640, -s_camY, 0);
			Draw.fillScreen(g, 0, s_camY + 360, 640, -s_camY, 0);
		}
	}

	/**
	 * Paints the inclusive tile rectangle into the wrapping buffer, with layer 2 drawn over layer
	 * 1. A negative start shifts the range instead of cutting it: start -2 and end 5 become 0..7.
	 */
	private static void DrawMapPart(int startX, int startY, int endX, int endY) {
		if (endX < 0) {
			endX = 0;
		}
		if (startX < 0) {
			endX -= startX;
		}
		if (endY < 0) {
			endY = 0;
		}
		if (startY < 0) {
			endY -= startY;
		}
		if (startX < 0) {
			startX = 0;
		}
		if (startY < 0) {
			startY = 0;
		}
		int mapLeft = startX;

		int mapRight = endX;
		int mapTop = startY;
		int mapBottom = endY;
		// i is the byte offset of the first cell. mapKitJump skips the rest of the row: with map
		// width 50 and columns 6..46, 41 cells are read, then (49+6-46)*2 = 18 bytes (9 cells) are
		// skipped.
		int i = (s_mapWidth * mapTop + mapLeft) * TILE_BYTES;
		int mapKitJump = (s_mapWidth - 1 + mapLeft - mapRight) * TILE_BYTES;

		// Buffer positions are map pixels modulo the buffer size, so a tile always lands in the
		// same buffer slot.
		int putY = (s_tileBits * mapTop) % s_bgBufferHeight;
		int putX = (s_tileBits * mapLeft) % s_bgBufferWidth;
		while (mapTop <= mapBottom) {
			int putX2 = putX;

			for (int xc = mapLeft; xc <= mapRight; xc++) {
				// Cells past the end of the data are skipped without advancing putX2.
				if (i < visualMapData.length) {
					int mapLayer1Tile = visualMapData[i++] & 0xFF;
					if (i < visualMapData.length) {
						int mapLayer2Tile = visualMapData[i++] & 0xFF;
						if (mapLayer1Tile != NULL_TILE) {
							// Flags are read before the id is masked out.
							int flip = Draw.GetFlip((mapLayer1Tile & FLIP_X_MASK) != 0,
									(mapLayer1Tile & FLIP_Y_MASK) != 0);
							mapLayer1Tile = mapLayer1Tile & TILE_ID_MASK;
							// Tilesets are laid out row-major, e.g. id 19 in an 8-wide tileset is
							// column 3, row 2, at source (48,32).
							int srcX = (mapLayer1Tile % s_tilekitWidth) * s_tileBits;
							int srcY = (mapLayer1Tile / s_tilekitWidth) * s_tileBits;
							Draw.DrawRegion(s_gBgBuffer, s_imgTilekit, srcX, srcY, s_tileWidth, s_tileHeight, flip,
									putX2, putY);
						} else {
							// An empty layer-1 cell is cleared with the buffer's current colour
							// over the full buffer clip, so stale tiles from the wrapped slot
							// vanish.
							s_gBgBuffer.setClip(0, 0, s_bgBufferWidth, s_bgBufferHeight);
							s_gBgBuffer.fillRect(putX2, putY, s_tileWidth, s_tileHeight);

						}
						// An empty layer-2 cell leaves the layer-1 tile visible.
						if (mapLayer2Tile != NULL_TILE) {
							int flip = Draw.GetFlip((mapLayer2Tile & FLIP_X_MASK) != 0,
									(mapLayer2Tile & FLIP_Y_MASK) != 0);
							mapLayer2Tile = mapLayer2Tile & TILE_ID_MASK;
							int srcX = (mapLayer2Tile % s_tilekit2Width) * s_tileBits;
							int srcY = (mapLayer2Tile / s_tilekit2Width) * s_tileBits;
							Draw.DrawRegion(s_gBgBuffer, s_imgTilekit2, srcX, srcY, s_tileWidth, s_tileHeight, flip,
									putX2, putY);
						}
						putX2 += s_tileWidth;
						// Wraps horizontally; rows wrap the same way below.
						if (putX2 >= s_bgBufferWidth) {
							putX2 -= s_bgBufferWidth;
						}
					}
				}
			}
			i += mapKitJump;
			putY += s_tileHeight;
			if (putY >= s_bgBufferHeight) {
				putY -= s_bgBufferHeight;
			}
			mapTop++;
		}
	}

	/**
	 * On a repeat call the existing buffer is only cleared. A new buffer is the screen rounded up
	 * to whole tiles plus one tile: 640 gives 656, and 360 gives 16+360+8 = 384. In both branches
	 * s_ifUpdateBg forces a full repaint.
	 */
	public static void InitializeBgBuffer() {

		if (s_imgBgBuffer != null) {
			if (isBlue(CGame.nowWorldIndex)) {
				s_gBgBuffer.setColor(0x78B0F9);
			} else
				s_gBgBuffer.setColor(0);
			s_gBgBuffer.fillRect(0, 0, s_bgBufferWidth, s_bgBufferHeight);
			s_ifUpdateBg = true;
		} else {
			s_bgBufferWidth = s_tileWidth + 640
					+ (((640 % s_tileWidth) == 0) ? 0 : (s_tileWidth - 640 % s_tileWidth));

			s_bgBufferHeight = s_tileHeight + 360
					+ (((360 % s_tileHeight) == 0) ? 0 : (s_tileHeight - 360 % s_tileHeight));

			s_imgBgBuffer = Image.createImage(s_bgBufferWidth, s_bgBufferHeight);

			s_gBgBuffer = s_imgBgBuffer.getGraphics();

			if (isBlue(CGame.nowWorldIndex)) {
				s_gBgBuffer.setColor(0x78B0F9);
			} else
				s_gBgBuffer.setColor(0);
			s_gBgBuffer.fillRect(0, 0, s_bgBufferWidth, s_bgBufferHeight);
			s_ifUpdateBg = true;
		}
	}

	private static void InitializeCamera() {
		s_minCamX = 0;
		s_minCamY = 0;
		// With a 100-tile-wide map the maximum camX is 1600-640-1 = 959.
		s_maxCamX = ((s_mapWidth * s_tileBits) - 640) - 1;
		s_maxCamY = ((s_mapHeight * s_tileBits) - 360) - 1;

		// Maps smaller than the screen are centred with a fixed negative camera offset
		if ((s_mapWidth * s_tileBits) <= 640) {
			m_view_width = (s_mapWidth * 16);
			s_minCamX = s_maxCamX = s_camX = -((640 - m_view_width) >> 1);

			m_map_offsetx = 1;
		} else {
			m_view_width = 640;
			m_map_offsetx = 0;
		}
		if ((s_mapHeight * s_tileBits) <= 360) {
			m_view_height = (s_mapHeight * 16);
			s_minCamY = s_maxCamY = s_camY = -((360 - m_view_height) >> 1);

			m_map_offsety = 1;
		} else {
			m_view_height = 360;
			m_map_offsety = 0;
		}
	}

	private static void ValidateCamera() {
		s_camX = Maths.Limit(s_camX, s_minCamX, s_maxCamX);
		s_camY = Maths.Limit(s_camY, s_minCamY, s_maxCamY);
	}

	/**
	 * Returns the physics byte of tile (tx,ty), or -2 outside the map or if reading fails, e.g.
	 * before loadMap.
	 */
	public static byte checkMapPysical(int tx, int ty) {
		byte checkType = -2;
		try {
			checkType = (tx >= 0) && tx <= (s_mapWidth - 1) && ty >= 0 && ty <= (s_mapHeight - 1) ? phyMapData[tx + ty * s_mapWidth] : -2;
		} catch (Exception e) {
		}
		return checkType;

	}

	public static int filmValidateCameraX(int cx) {
		return Maths.Limit(cx, s_minCamX, s_maxCamX);
	}

	public static int filmValidateCameraY(int cy) {
		return Maths.Limit(cy, s_minCamY, s_maxCamY);
	}

	/**
	 * Scrolls so the sprite stays 60..580 px across and 100..280 px down the screen; both setters
	 * clamp to the camera bounds.
	 */
	public static void followCam(MySprite sp) {
		if ((sp.getPx() - MapCam.getCamX()) < 60) {
			MapCam.setCamX(sp.getPx() - 60, true);
		} else if ((sp.getPx() - MapCam.getCamX()) > 580) {
			MapCam.setCamX(sp.getPx() - 580, true);
		}
		if ((sp.getPy() - MapCam.getCamY()) < 100) {
			MapCam.setCamY(sp.getPy() - 100);
		} else if ((sp.getPy() - MapCam.getCamY()) > 280) {
			MapCam.setCamY(sp.getPy() - 280);
		}
	}

	/**
	 * Dropping the buffer makes the next InitializeBgBuffer build a new one.
	 */
	public static void freeBgBuffer() {
		s_gBgBuffer = null;
		s_imgBgBuffer = null;
		s_ifUpdateBg = false;
	}

	public static void freeMap() {
		s_imgTilekit = null;
		s_imgTilekit2 = null;
		visualMapData = null;
		phyMapData = null;
	}

	public static int getCamX() {
		return s_camX;
	}

	public static int getCamY() {
		return s_camY;
	}

	private static boolean isBlue(int worldID) {
		boolean isBlue = false;
		for (int i = 0; i < BGColor.length; i++) {
			if (worldID == BGColor[i]) {
				isBlue = true;
				break;
			}
		}
		return isBlue;
	}

	/**
	 * MapPng, MapCoverPng and MapHy must be set first. The .hy file holds a width byte, a height
	 * byte, two visual bytes per cell and then one physics byte per cell, all row-major.
	 * Exceptions are swallowed, and the buffer and camera are set up even when loading fails.
	 */
	public static void loadMap() {
		DataInputStream ds;
		String mapPhysicalName;
		try {
			
			// When both layer names match, a single image serves both tilesets.
			if (MapCoverPng.equals(MapPng)){
 				
 				s_imgTilekit2=s_imgTilekit=Resourse.createImage("m/"+MapPng);
 			}else 
			{
				s_imgTilekit=Resourse.createImage("m/"+MapPng);
 				
 				s_imgTilekit2= Resourse.createImage("m/"+MapCoverPng);
			}
 			
			
			
			mapPhysicalName = "m/" +MapHy + ".hy";
		
			ds = new DataInputStream(Util.getInputStream(mapPhysicalName));
			s_mapWidth = (ds.readByte());
			s_mapHeight = (ds.readByte());
			// Tile size is fixed at 16 pixels here, whatever the images contain.
			s_tileWidth = 16;
			s_tileHeight = 16;
			s_tileBits = 16;
			s_tilekitWidth = (byte) (s_imgTilekit.getWidth() / s_tileBits);
			s_tilekit2Width = (byte) (s_imgTilekit2.getWidth() / s_tileBits);
			visualMapData = new byte[(s_mapWidth * s_mapHeight) * TILE_BYTES];
			phyMapData = new byte[s_mapWidth * s_mapHeight];

			ds.readFully(visualMapData);
			ds.readFully(phyMapData);
			ds.close();
			
			
		} catch (Exception ex1) {
		}

		MapCam.InitializeBgBuffer();
		MapCam.InitializeCamera();
	}
	
	

	/**
	 * Pins the camera at 0 until InitializeCamera recomputes the bounds.
	 */
	public static void resetCamera() {

		s_maxCamX = s_minCamX = s_camX = 0;
		s_maxCamY = s_minCamY = s_camY = 0;
	}

	/**
	 * Clamps only when folloe is true, so callers can place the camera outside the map bounds.
	 */
	public static void setCamX(int cx, boolean folloe) {
		s_camX = cx;
		if (folloe) {
			s_camX = filmValidateCameraX(s_camX);
		}
	}

	public static void setCamY(int cy) {
		s_camY = cy;
		s_camY = filmValidateCameraY(s_camY);
	}

	public static void setCameraXY(int x, int y) {
		// The check uses the old position. A jump of more than a screen would make the incremental
		// strip wider than the buffer, so a full repaint is requested instead.
		if ((Math.abs(s_camX - x) > 640) || (Math.abs(s_camY - y) > 360)) {
			System.out.println(
					"Math.abs(s_camX-x)  " + Math.abs(s_camX - x) + "  Math.abs(s_camY-y)  " + Math.abs(s_camY - y));
			s_ifUpdateBg = true;
		}
		s_camX = x;
		s_camY = y;
		ValidateCamera();
	}
}
