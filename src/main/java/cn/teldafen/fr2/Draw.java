/*
 * Static drawing helpers for a 640x360 MIDP Graphics surface: image and region blits with
 * transforms and clipping, framed boxes and panels made of lines, rounded fills and corner pieces
 * from GMenu.ui, a 12-row bitmap font read from Resourse.hzk, digit-strip numbers, bars, and
 * per-frame effects. Many helpers call SetClip(g) first, because DrawRegion leaves the clip
 * narrowed to its own destination. Two pop-up messages keep static state: an init method arms one,
 * and its draw method is called every frame to animate it and dismiss it on a key or touch.
 * Particle bursts work the same way: heroLQAdd fills a slot and drawHeroLQAdd advances every
 * active slot.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Draw {

	public static Image imgDialogBG = null;
	
	public static int trackX = -1;
	public static int trackY = -1;
	/**
	 * Four rows of four colors; drawUIbox style 4 uses row 1, giving index 3 to the outermost
	 * layer and index 0 to the innermost.
	 */
	public static int[][] ranColor0 = new int[][] {
		{ 0x55cbe9, 0x98dff1, 0xb4f0ff, 0x0096bc },
			{ 0xffffff, 0xf3c5ee, 0xe99cf0, 0xce65ff }, { 0xffffff, 0xbefbfd, 0x57f0f5, 0x028f94 }, { 0xffffff, 0xfffb9a, 0xefe745, 0xbbb301 } };
	/**
	 * Horizontal advance per glyph in drawHZ, also used for its anchor width; glyph bitmaps are 16
	 * bits wide, so set bits past column 11 fall under the next glyph.
	 */
	public static final byte charW = 12;
	/**
	 * Bytes per glyph in Resourse.hzk: 12 rows of 2 bytes, so glyph n starts at offset 24 * n.
	 */
	private static final byte charSkip = 24;
	/**
	 * These values match the MIDP Sprite transforms: 0 is TRANS_NONE, 1 is TRANS_MIRROR_ROT180
	 * (vertical flip), 2 is TRANS_MIRROR (horizontal mirror), 3 is TRANS_ROT180 (both flips).
	 */
	public static final int FLIP_NONE = 0;
	public static final int FLIP_Y = 1;
	public static final int FLIP_X = 2;
	public static final int FLIP_XY = 3;
	/**
	 * Thirty particles for drawUpSnow, which uses slots 0 to 5 of each row: alive flag, x, y,
	 * size, x step, y step.
	 */
	private static short[][] round = new short[30][10];
	/**
	 * One int per screen pixel (640 * 360), used by fillARGB as the drawRGB source.
	 */
	private static int[] argb = new int[640 * 360];
	// per digit strip: digit width, digit height, advance
	public static final byte[][] NUM_INDEX = { new byte[] { 40, 22, 0 }, { 7, 10, 7 },
			{ 7, 10, 7 }, new byte[] { 15, 23, 15 } };

	/**
	 * The untransformed case uses drawImage; any other transform goes through drawRegion over the
	 * whole image. The clip is not touched, so the caller's clip applies.
	 */
	public static void DrawImage(Graphics g, Image img, int transform, int x, int y, int anchor) {
		if (transform == FLIP_NONE) {
			g.drawImage(img, x, y, anchor);
		} else {
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
		}
	}

	/**
	 * Width and height are used only on the transformed path; FLIP_NONE draws the whole image
	 * whatever they are.
	 */
	public static void DrawImage(
			Graphics g,
			Image img,
			int width,
			int height,
			int transform,
			int x,
			int y,
			int anchor) {
		if (transform == FLIP_NONE) {
			g.drawImage(img, x, y, anchor);
		} else {
			g.drawRegion(img, 0, 0, width, height, transform, x, y, anchor);
		}
	}

	/**
	 * The clip is set to the destination rectangle. Untransformed, the whole image is drawn
	 * shifted by the source origin, so only the wanted part shows: source (56, 0) at destination
	 * (100, 50) draws the image at (44, 50) under a 19x21 clip. The narrowed clip stays set after
	 * return.
	 */
	public static void DrawRegion(Graphics g, Image img, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest) {
		SetClip(g, x_dest, y_dest, width, height);
		if (transform == FLIP_NONE) {
			g.drawImage(img, x_dest - x_src, y_dest - y_src, 0);
		} else {
			// Exceptions from drawRegion, such as a source rectangle outside the image, are
			// dropped, so a bad region just draws nothing.
			try {
				g.drawRegion(img, x_src, y_src, width, height, transform, x_dest, y_dest, 0);
			} catch (Exception e) {}
		}
	}

	/**
	 * Same as DrawRegion, but the clip is clamped to the screen first, and drawRegion exceptions
	 * propagate.
	 */
	public static void DrawRegionOnScreen(
			Graphics g,
			Image img,
			int x_src,
			int y_src,
			int width,
			int height,
			int transform,
			int x_dest,
			int y_dest) {
		SetClipOnScreen(g, x_dest, y_dest, width, height);
		if (transform == FLIP_NONE) {
			g.drawImage(img, x_dest - x_src, y_dest - y_src, 0);
		} else {
			g.drawRegion(img, x_src, y_src, width, height, transform, x_dest, y_dest, 0);
		}
	}

	/**
	 * Same as DrawRegionOnScreen, with the clamp done by SetClipOnViewport.
	 */
	public static void DrawRegionOnViewport(
			Graphics g,
			Image img,
			int x_src,
			int y_src,
			int width,
			int height,
			int transform,
			int x_dest,
			int y_dest) {
		SetClipOnViewport(g, x_dest, y_dest, width, height);
		if (transform == FLIP_NONE) {
			g.drawImage(img, x_dest - x_src, y_dest - y_src, 0);
		} else {
			g.drawRegion(img, x_src, y_src, width, height, transform, x_dest, y_dest, 0);
		}
	}

	/**
	 * For example, flipX alone gives FLIP_X (2), and both flags give FLIP_XY (3).
	 */
	public static int GetFlip(boolean flipX, boolean flipY) {
		return flipX ? (flipY ? FLIP_XY : FLIP_X) : (flipY ? FLIP_Y : FLIP_NONE);
	}

	/**
	 * Resets the clip to the full 640x360 area, undoing the narrow clips left by DrawRegion.
	 */
	public static void SetClip(Graphics g) {
		g.setClip(0, 0, 640, 360);
	}

	public static void SetClip(Graphics g, int x, int y, int width, int height) {
		g.setClip(x, y, width, height);
	}

	/**
	 * Trims the rectangle to the screen. For example, sx -10 with width 30 becomes sx 0, width 20,
	 * and sy 350 with height 20 becomes height 10. The right edge is trimmed inline in the final
	 * call.
	 */
	public static void SetClipOnScreen(Graphics g, int sx, int sy, int width, int height) {
		if (sy < 0) {
			height += sy;
			sy = 0;
		}
		if (sy + height > 360) {
			height = 360 - sy;
		}
		if (sx < 0) {
			width += sx;
			sx = 0;
		}
		SetClip(g, sx, sy, sx + width > 640 ? 640 - sx : width, height);
	}

	/**
	 * Clamps to the same 640x360 bounds as SetClipOnScreen, so both give the same clip for the
	 * same input.
	 */
	public static void SetClipOnViewport(Graphics g, int sx, int sy, int width, int height) {
		if (sy < 0) {
			height += sy - 0;
			sy = 0;
		}
		if (sy + height > 360) {
			height = 360 - sy;
		}
		if (sx < 0) {
			width += sx - 0;
			sx = 0;
		}
		SetClip(g, sx, sy, sx + width > 640 ? 640 - sx : width, height);
	}

	/**
	 * The loop runs once, so only Hero.f_Id[0] is compared; drawSceneSprite uses the result to
	 * hold that object back and draw it last.
	 */
	private static boolean checkHeroFly(int obj_id) {
		for (int i = 0; i <= 0; i++) {
			if (Hero.f_Id[i] == obj_id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * GMenu.ui is loaded on first use. One 19x21 piece is drawn with its left edge at x + offset
	 * and a mirrored copy at x + width - offset, so the pair moves symmetrically as offset
	 * changes.
	 */
	public static void drawArrow(Graphics g, int x, int y, int width, int offset, boolean update) {
		if (GMenu.ui == null) GMenu.ui = Resourse.createImage("u/ui");

		DrawRegion(g, GMenu.ui, 56, 0, 19, 21, 0, x + offset, y);
		DrawRegion(g, GMenu.ui, 56, 0, 19, 21, Sprite.TRANS_MIRROR, x - offset + width, y);
	}

	/**
	 * t picks a frame style; values outside 0 to 12 draw nothing. Most styles fill with bkColor
	 * inset by 1, draw straight edges in color0 with an inner line in black or color1, and stamp
	 * one corner piece from GMenu.ui four times. TRANS_MIRROR gives the top-right corner,
	 * TRANS_MIRROR_ROT180 the bottom-left and TRANS_ROT180 the bottom-right. Style 12 repeats
	 * style 0, and style 6 is style 3 plus a fill.
	 */
	public static void drawBox(
			Graphics g,
			int x,
			int y,
			int w,
			int h,
			int t,
			int color0,
			int bkColor,
			int color1) {
		SetClip(g);
		if (GMenu.ui == null) GMenu.ui = Resourse.createImage("u/ui");
		switch (t) {
			// The edges stop 8 px short horizontally and 7 px vertically, leaving exactly the 8x7
			// area that each corner piece covers.
			case 0:
				g.setColor(bkColor);
				g.fillRect(x + 1, y + 1, w - 2, h - 2);
				g.setColor(color0);
				g.drawLine(x + 8, y, x + w - 8, y);
				g.drawLine(x, y + 7, x, y + h - 7);
				g.drawLine(x + w - 1, y + 7, x + w - 1, y + h - 7);
				g.drawLine(x + 8, y + h - 1, x + w - 8, y + h - 1);
				g.setColor(0x000000);
				g.drawLine(x + 8, y + 1, x + w - 8, y + 1);
				g.drawLine(x + 1, y + 7, x + 1, y + h - 7);
				g.drawLine(x + w - 2, y + 7, x + w - 2, y + h - 7);
				g.drawLine(x + 8, y + h - 2, x + w - 8, y + h - 2);
				DrawRegion(g, GMenu.ui, 0, 0, 8, 7, 0, x, y);
				DrawRegion(g, GMenu.ui, 0, 0, 8, 7, Sprite.TRANS_MIRROR, x + w - 8, y);
				DrawRegion(g, GMenu.ui, 0, 0, 8, 7, Sprite.TRANS_MIRROR_ROT180, x, y + h - 7);
				DrawRegion(g, GMenu.ui, 0, 0, 8, 7, Sprite.TRANS_ROT180, x + w - 8, y + h - 7);
				break;
			case 1:
				g.setColor(bkColor);
				g.fillRect(x + 1, y + 1, w - 2, h - 2);
				g.setColor(color0);
				g.drawLine(x + 4, y, x + w - 4, y);
				g.drawLine(x, y + 4, x, y + h - 4);
				g.drawLine(x + w - 1, y + 4, x + w - 1, y + h - 4);
				g.drawLine(x + 4, y + h - 1, x + w - 4, y + h - 1);
				g.setColor(0x000000);
				g.drawLine(x + 4, y + 1, x + w - 4, y + 1);
				g.drawLine(x + 1, y + 4, x + 1, y + h - 4);
				g.drawLine(x + w - 2, y + 4, x + w - 2, y + h - 4);
				g.drawLine(x + 4, y + h - 2, x + w - 4, y + h - 2);
				DrawRegion(g, GMenu.ui, 77, 13, 4, 4, 0, x, y);
				DrawRegion(g, GMenu.ui, 77, 13, 4, 4, Sprite.TRANS_MIRROR, x + w - 4, y);
				DrawRegion(g, GMenu.ui, 77, 13, 4, 4, Sprite.TRANS_MIRROR_ROT180, x, y + h - 4);
				DrawRegion(g, GMenu.ui, 77, 13, 4, 4, Sprite.TRANS_ROT180, x + w - 4, y + h - 4);
				break;
			case 2:
				g.setColor(bkColor);
				g.fillRect(x + 1, y + 1, w - 2, h - 2);
				g.setColor(color0);
				g.drawLine(x + 4, y, x + w - 4, y);
				g.drawLine(x, y + 4, x, y + h - 4);
				g.drawLine(x + w - 1, y + 4, x + w - 1, y + h - 4);
				g.drawLine(x + 4, y + h - 1, x + w - 4, y + h - 1);
				g.setColor(0x000000);
				g.drawLine(x + 4, y + 1, x + w - 4, y + 1);
				g.drawLine(x + 1, y + 4, x + 1, y + h - 4);
				g.drawLine(x + w - 2, y + 4, x + w - 2, y + h - 4);
				g.drawLine(x + 4, y + h - 2, x + w - 4, y + h - 2);
				// Two extra rows under the top edge, at y + 2 in color1 and at y + 3 in a fixed
				// color.
				g.setColor(color1);
				g.drawLine(x + 2, y + 2, x + w - 2, y + 2);
				g.setColor(0x9e1d00);
				g.drawLine(x + 2, y + 3, x + w - 2, y + 3);
				DrawRegion(g, GMenu.ui, 77, 19, 4, 4, 0, x, y);
				DrawRegion(g, GMenu.ui, 77, 19, 4, 4, Sprite.TRANS_MIRROR, x + w - 4, y);
				DrawRegion(g, GMenu.ui, 77, 19, 4, 4, Sprite.TRANS_MIRROR_ROT180, x, y + h - 4);
				DrawRegion(g, GMenu.ui, 77, 19, 4, 4, Sprite.TRANS_ROT180, x + w - 4, y + h - 4);
				break;
			case 3:
				g.setColor(color0);
				g.drawLine(x + 9, y, x + w - 9, y);
				g.drawLine(x, y + 10, x, y + h - 10);
				g.drawLine(x + w - 1, y + 10, x + w - 1, y + h - 10);
				g.drawLine(x + 9, y + h - 1, x + w - 9, y + h - 1);
				g.setColor(color1);
				g.drawLine(x + 9, y + 1, x + w - 9, y + 1);
				g.drawLine(x + 1, y + 10, x + 1, y + h - 10);
				g.drawLine(x + w - 2, y + 10, x + w - 2, y + h - 10);
				g.drawLine(x + 9, y + h - 2, x + w - 9, y + h - 2);
				DrawRegion(g, GMenu.ui, 88, 15, 9, 10, 0, x, y);
				DrawRegion(g, GMenu.ui, 88, 15, 9, 10, Sprite.TRANS_MIRROR, x + w - 9, y);
				DrawRegion(g, GMenu.ui, 88, 15, 9, 10, Sprite.TRANS_MIRROR_ROT180, x, y + h - 10);
				DrawRegion(g, GMenu.ui, 88, 15, 9, 10, Sprite.TRANS_ROT180, x + w - 9, y + h - 10);
				break;
			case 4:
				g.setColor(color0);
				g.drawLine(x + 9, y, x + w - 9, y);
				g.drawLine(x, y + 10, x, y + h - 10);
				g.drawLine(x + w - 1, y + 10, x + w - 1, y + h - 10);
				g.drawLine(x + 9, y + h - 1, x + w - 9, y + h - 1);
				g.setColor(color1);
				g.drawLine(x + 9, y + 1, x + w - 9, y + 1);
				g.drawLine(x + 1, y + 10, x + 1, y + h - 10);
				g.drawLine(x + w - 2, y + 10, x + w - 2, y + h - 10);
				g.drawLine(x + 9, y + h - 2, x + w - 9, y + h - 2);
				DrawRegion(g, GMenu.ui, 100, 15, 9, 10, 0, x, y);
				DrawRegion(g, GMenu.ui, 100, 15, 9, 10, Sprite.TRANS_MIRROR, x + w - 9, y);
				DrawRegion(g, GMenu.ui, 100, 15, 9, 10, Sprite.TRANS_MIRROR_ROT180, x, y + h - 10);
				DrawRegion(g, GMenu.ui, 100, 15, 9, 10, Sprite.TRANS_ROT180, x + w - 9, y + h - 10);
				break;
			case 5:
				g.setColor(bkColor);
				// End-capped bar: the fill starts 10 px in and spans w - 20, leaving room for the
				// 11x21 end pieces. The edge lines run at y and y + h, so the bar is h + 1 pixels
				// tall.
				g.fillRect(x + 10, y + 1, w - 20, h - 1);
				g.setColor(color0);
				g.drawLine(x + 10, y, x + w - 10, y);
				g.drawLine(x + 10, y + h, x + w - 10, y + h);
				g.setColor(color1);
				g.drawLine(x + 10, y + 1, x + w - 10, y + 1);
				g.drawLine(x + 10, y + h - 1, x + w - 10, y + h - 1);
				DrawRegion(g, GMenu.ui, 24, 0, 11, 21, 0, x, y);
				DrawRegion(g, GMenu.ui, 24, 0, 11, 21, Sprite.TRANS_MIRROR, x + w - 10, y);
				break;
			case 6:
				g.setColor(bkColor);
				g.fillRect(x + 1, y + 1, w - 2, h - 2);
				g.setColor(color0);
				g.drawLine(x + 9, y, x + w - 9, y);
				g.drawLine(x, y + 10, x, y + h - 10);
				g.drawLine(x + w - 1, y + 10, x + w - 1, y + h - 10);
				g.drawLine(x + 9, y + h - 1, x + w - 9, y + h - 1);
				g.setColor(color1);
				g.drawLine(x + 9, y + 1, x + w - 9, y + 1);
				g.drawLine(x + 1, y + 10, x + 1, y + h - 10);
				g.drawLine(x + w - 2, y + 10, x + w - 2, y + h - 10);
				g.drawLine(x + 9, y + h - 2, x + w - 9, y + h - 2);
				DrawRegion(g, GMenu.ui, 88, 15, 9, 10, 0, x, y);
				DrawRegion(g, GMenu.ui, 88, 15, 9, 10, Sprite.TRANS_MIRROR, x + w - 9, y);
				DrawRegion(g, GMenu.ui, 88, 15, 9, 10, Sprite.TRANS_MIRROR_ROT180, x, y + h - 10);
				DrawRegion(g, GMenu.ui, 88, 15, 9, 10, Sprite.TRANS_ROT180, x + w - 9, y + h - 10);
				break;
			case 7:
				g.setColor(color0);
				// The color0 outline covers x to x + w, which is w + 1 pixels. The color1 lines
				// sit one pixel outside each edge and are one pixel shorter at each end, so the
				// corners stay open. Styles 7 to 9 add a 33x33 piece inside.
				g.drawLine(x, y, x + w, y);
				g.drawLine(x, y, x, y + h);
				g.drawLine(x + w, y, x + w, y + h);
				g.drawLine(x, y + h, x + w, y + h);
				g.setColor(color1);
				g.drawLine(x + 1, y - 1, x + w - 1, y - 1);
				g.drawLine(x - 1, y + 1, x - 1, y + h - 1);
				g.drawLine(x + w + 1, y + 1, x + w + 1, y + h - 1);
				g.drawLine(x + 1, y + h + 1, w + x - 1, h + y + 1);
				DrawRegion(g, GMenu.ui, 2, 28, 33, 33, 0, x + 1, y + 1);
				break;
			case 8:
				g.setColor(color0);
				g.drawLine(x, y, x + w, y);
				g.drawLine(x, y, x, y + h);
				g.drawLine(x + w, y, x + w, y + h);
				g.drawLine(x, y + h, x + w, y + h);
				g.setColor(color1);
				g.drawLine(x + 1, y - 1, x + w - 1, y - 1);
				g.drawLine(x - 1, y + 1, x - 1, y + h - 1);
				g.drawLine(x + w + 1, y + 1, x + w + 1, y + h - 1);
				g.drawLine(x + 1, y + h + 1, w + x - 1, h + y + 1);
				DrawRegion(g, GMenu.ui, 40, 28, 33, 33, 0, x + 1, y + 1);
				break;
			case 9:
				g.setColor(color0);
				g.drawLine(x, y, x + w, y);
				g.drawLine(x, y, x, y + h);
				g.drawLine(x + w, y, x + w, y + h);
				g.drawLine(x, y + h, x + w, y + h);
				g.setColor(color1);
				g.drawLine(x + 1, y - 1, x + w - 1, y - 1);
				g.drawLine(x - 1, y + 1, x - 1, y + h - 1);
				g.drawLine(x + w + 1, y + 1, x + w + 1, y + h - 1);
				g.drawLine(x + 1, y + h + 1, w + x - 1, h + y + 1);
				DrawRegion(g, GMenu.ui, 78, 28, 33, 33, 0, x + 1, y + 1);
				break;
			case 10:
				g.setColor(color0);
				g.drawLine(x, y, x + w, y);
				g.drawLine(x, y, x, y + h);
				g.drawLine(x + w, y, x + w, y + h);
				g.drawLine(x, y + h, x + w, y + h);
				g.setColor(color1);
				g.drawLine(x + 1, y - 1, x + w - 1, y - 1);
				g.drawLine(x - 1, y + 1, x - 1, y + h - 1);
				g.drawLine(x + w + 1, y + 1, x + w + 1, y + h - 1);
				g.drawLine(x + 1, y + h + 1, x + w - 1, y + h + 1);
				break;
			case 11:
				g.setColor(bkColor);
				// Like style 5, with a 13 px margin and 14x25 end pieces.
				g.fillRect(x + 13, y + 1, w - 26, h - 1);
				g.setColor(color0);
				g.drawLine(x + 13, y, x + w - 13, y);
				g.drawLine(x + 13, y + h, x + w - 13, y + h);
				g.setColor(color1);
				g.drawLine(x + 13, y + 1, x + w - 13, y + 1);
				g.drawLine(x + 13, y + h - 1, x + w - 13, h + y - 1);
				DrawRegion(g, GMenu.ui, 9, 0, 14, 25, 0, x, y);
				DrawRegion(g, GMenu.ui, 9, 0, 14, 25, Sprite.TRANS_MIRROR, x + w - 13, y);
				break;
			case 12:
				g.setColor(bkColor);
				g.fillRect(x + 1, y + 1, w - 2, h - 2);
				g.setColor(color0);
				g.drawLine(x + 8, y, x + w - 8, y);
				g.drawLine(x, y + 7, x, y + h - 7);
				g.drawLine(x + w - 1, y + 7, x + w - 1, y + h - 7);
				g.drawLine(x + 8, y + h - 1, x + w - 8, y + h - 1);
				g.setColor(0x000000);
				g.drawLine(x + 8, y + 1, x + w - 8, y + 1);
				g.drawLine(x + 1, y + 7, x + 1, y + h - 7);
				g.drawLine(x + w - 2, y + 7, x + w - 2, y + h - 7);
				g.drawLine(x + 8, y + h - 2, x + w - 8, y + h - 2);
				DrawRegion(g, GMenu.ui, 0, 0, 8, 7, 0, x, y);
				DrawRegion(g, GMenu.ui, 0, 0, 8, 7, Sprite.TRANS_MIRROR, x + w - 8, y);
				DrawRegion(g, GMenu.ui, 0, 0, 8, 7, Sprite.TRANS_MIRROR_ROT180, x, y + h - 7);
				DrawRegion(g, GMenu.ui, 0, 0, 8, 7, Sprite.TRANS_ROT180, x + w - 8, y + h - 7);
				break;
		}
	}

	/**
	 * Draws only when CGame.s_gameStatus is 12. The 30x20 boxes in the top corners are drawn
	 * before their glyph labels so the text lands on top.
	 */
	public static void drawCommand(Graphics g, boolean left, boolean right) {
		SetClip(g);
		g.setColor(0xc2ae58);
		if (CGame.s_gameStatus == 12) {
			if (left) {
				drawBox(g, 3, 18, 30, 20, 0, 0x28e1c8, 0x043845, 0);
			}
			if (right) {
				drawBox(g, 640 - 33, 18, 30, 20, 0, 0x28e1c8, 0x043845, 0);
			}
			if (left) {
				drawHZ(g, Resourse.hzkIndex[24], 8, 23, 0xc2ae58, -1, Graphics.LEFT | Graphics.TOP);
			}
			if (right) {
				drawHZ(g, Resourse.hzkIndex[25], 640 - 6, 23, 0xc2ae58, -1, Graphics.RIGHT | Graphics.TOP);
			}
		}
	}

	/**
	 * Called every frame. On frames 1 to 4 the panel grows around the centre (320, 180): type 0
	 * grows in height, type 1 in width, and any other type in both. For example, type 1 at step 2
	 * draws x 280, width 82. From the fifth frame on, the fixed 166x80 panel and both lines are
	 * shown.
	 */
	public static void drawDoubleMessage(Graphics g) {
		if (isDoubleMessage) {
			if (timeDouble < 4) {
				timeDouble++;
				switch (typeDouble) {
					case 0:
						drawUIbg(
								g,
								237,
								180 - timeDouble * 10,
								166,
								timeDouble * 20,
								0);
						break;
					case 1:
						drawUIbg(
								g,
								320 - timeDouble * 20,
								140,
								timeDouble * 41,
								80,
								0);
						break;

					default:
						drawUIbg(
								g,
								320 - timeDouble * 20,
								180 - timeDouble * 10,
								timeDouble * 41,
								timeDouble * 20,
								0);
						break;
				}
			} else {
				drawUIbg(g, 237, 140, 166, 80, 0);
				// The first line's bottom and the second line's top sit 2 px either side of y 180,
				// both centred on x 320.
				drawString(g, strDouble1, 320, 178, Graphics.BOTTOM | Graphics.HCENTER, colorDouble1);
				drawString(g, strDouble2, 320, 182, Graphics.TOP | Graphics.HCENTER, colorDouble2);

				// The flag drops on any key or touch, and ClearKey stops the same press from
				// reaching later input handling.
				if (KeyPad.touchScreen() || CGame.IsAnyKeyPressed()) {
					isDoubleMessage = false;
					CGame.ClearKey();
				}
			}
		}
	}

	/**
	 * State of the single-text pop-up: initErrorMessage sets it and drawErrorMessage reads and
	 * clears it.
	 */
	public static boolean isErrorMessage = false;
	private static String strError = "";
	private static int colorError = 0;
	/**
	 * Only the three-argument initErrorMessage sets this, so the two-argument form keeps the
	 * previous value.
	 */
	private static int addNum = 0;
	private static int timeError = 0;
	private static int typeError = 0;

	/**
	 * Uses the same four-step growth as drawDoubleMessage, on a smaller panel. For example, type 0
	 * at step 4 draws y 160, height 40.
	 */
	public static void drawErrorMessage(Graphics g) {
		if (isErrorMessage) {
			if (timeError < 4) {
				timeError++;
				switch (typeError) {
					case 0:
						drawUIbg(
								g,
								242,
								180 - timeError * 5,
								156,
								timeError * 10,
								0);
						break;
					case 1:
						drawUIbg(
								g,
								320 - timeError * 19,
								160,
								timeError * 39,
								40,
								0);
						break;

					default:
						drawUIbg(
								g,
								320 - timeError * 19,
								180 - timeError * 5,
								timeError * 39,
								timeError * 10,
								0);
						break;
				}
			} else {
				// When strError equals this literal, a 156x60 panel also shows addNum in yellow 24
				// px below the text. Any other text gets a 630x40 strip across the screen.
				if (strError.equals("获得经验")) {
					drawUIbg(g, 242, 160, 156, 60, 0);
					drawString(
							g,
							strError,
							320,
							180 - Data.FONT_SIZE_H_MID,
							Graphics.TOP | Graphics.HCENTER,
							colorError);
					drawString(g, addNum + "", 320, 180 - Data.FONT_SIZE_H_MID
							+ 24, Graphics.TOP | Graphics.HCENTER, 0xFFFF00);
				} else {
					drawUIbg(
							g,
							5,
							160,
							630,
							40,
							0);
					drawString(
							g,
							strError,
							320,
							180 - Data.FONT_SIZE_H_MID,
							Graphics.TOP | Graphics.HCENTER,
							colorError);
				}

				if (KeyPad.touchScreen() || CGame.IsAnyKeyPressed()) {
					isErrorMessage = false;
					CGame.ClearKey();
					// Runs only when CGame.smsOn and CGame.showSMS are both set. The two suffix
					// tests are independent and pick page -6 or -12.
					if (CGame.smsOn && CGame.showSMS) {
						if (strError.endsWith("灵石不足")) {
							CGame.interSmsPage(-6, true);
						}
						if (strError.endsWith("灵气不足")) {
							CGame.interSmsPage(-12, true);
						}
					}
				}
			}
		}
	}


	/**
	 * Draws a label, then a 100 px bar and the text "now/max" for the hero at index; a negative
	 * index is treated as 0.
	 */
	public static void drawExpBar(Graphics g, int x, int y, int index) {
		drawHZ(g, Resourse.hzkIndex[10], x, y, 0xc2ae58, -1, Graphics.LEFT | Graphics.TOP);
		if (index < 0) {
			index = 0;
		}
		int now_exp = Hero.getLvNowExp(index);
		int max_exp = Hero.getLvMaxExp(Hero.getLV(index));
		SetClip(g);
		// Integer percent: now 37 and max 150 give 24. A max_exp of zero would throw
		// ArithmeticException here.
		int pro = (now_exp * 100) / max_exp;
		if (pro < 0) {
			pro = 1;
		}
		drawLifeBar(g, x, y + 12, Data.COLOR_JQS[2], 0x043845, pro, 100);
		// The separator sits at x 70 of digit strip 2, right after digits 0 to 9 at 7 px each. The
		// current value is right-aligned to end where it starts, and the maximum begins 5 px
		// later.
		DrawRegion(g, Resourse.NumImg[2], 70, 0, 7, 10, 0, x + 8 + 48, y + 1);
		drawNum(g, now_exp, x + 8 + 48, y + 1, 2, Graphics.RIGHT | Graphics.TOP);
		drawNum(
				g,
				max_exp,
				x + 8 + 48 + 5,
				y + 1,
				2,
				Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Draws a string from the bitmap font.
	 * 
	 * @param colorIndex
	 *            -1 draws in color, otherwise the row of Hzcolor used as a gradient
	 */
	public static void drawHZ(Graphics g, short[] buf, int x, int y, int color, int colorIndex, int anchor) {
		// The text width is glyph count times charW; VCENTER lifts the text by 6 and BOTTOM by 12.
		// For example, three glyphs with HCENTER | TOP at x 100 start at 100 - 18 = 82. Anchor 0
		// and LEFT | TOP fall to the default case and get no shift.
		int l = buf.length;
		switch (anchor) {
			case Graphics.HCENTER | Graphics.VCENTER:
				x -= l * charW >> 1;
				y -= 6;
				break;
			case Graphics.LEFT | Graphics.VCENTER:
				y -= 6;
				break;
			case Graphics.RIGHT | Graphics.VCENTER:
				x -= l * charW;
				y -= 6;
				break;
			case Graphics.HCENTER | Graphics.TOP:
				x -= l * charW >> 1;
				break;
			case Graphics.RIGHT | Graphics.TOP:
				x -= l * charW;
				break;
			case Graphics.HCENTER | Graphics.BOTTOM:
				x -= l * charW >> 1;
				y -= 12;
				break;
			case Graphics.LEFT | Graphics.BOTTOM:
				y -= 12;
				break;
			case Graphics.RIGHT | Graphics.BOTTOM:
				x -= l * charW;
				y -= 12;
				break;
			default:
				break;
		}
		g.setColor(color);
		SetClip(g);
		// One buffer is reused for every glyph; each pass copies that glyph's 24 bytes into it
		// before drawing.
		byte[] mat = new byte[charSkip];
		for (int i = 0; i < l; i++) {
			System.arraycopy(Resourse.hzk, charSkip * buf[i], mat, 0, charSkip);
			if (colorIndex == -1) {
				drawmat(g, mat, charW * i + x, y);
			} else {
				drawmat(g, mat, colorIndex, charW * i + x, y);
			}
		}
	}

	/**
	 * Draws two rows 18 px apart, using column 2 and then column 3 of Hero.n_heroPro over
	 * Hero.f_heroPro. The bar fill is n * width / f: width 100, n 30 and f 120 give 25 px. An f of
	 * zero would throw ArithmeticException.
	 */
	public static void drawHeroHpMp(Graphics g, int x, int y, int index, int width) {
		if (index < 0) {
			index = 0;
		}
		SetClip(g);
		drawHZ(g, Resourse.hzkIndex[8], x, y + 4, 0xc2ae58, -1, 0);
		drawHZ(g, Resourse.hzkIndex[9], x, y + 22, 0xc2ae58, -1, 0);
		for (int i = 0; i < 2; i++) {// HpMp

			drawLifeBar(
					g,
					x,
					i * 18 + y + 15 + 1,
					Data.COLOR_JQS[i],
					0x043845,
					Hero.n_heroPro[index][i + 2] * width / Hero.f_heroPro[index][i + 2],
					width);
			drawNum(
					g,
					Hero.n_heroPro[index][i + 2],
					x + 12 + (width >> 1) - 2,
					i * 18 + y + 4 + 2,
					2,
					Graphics.RIGHT | Graphics.TOP);
			DrawRegion(g, Resourse.NumImg[2], 70, 0, 7, 10, 0, x + 12 + (width >> 1) - 2, i * 18 + y
					+ 2 + 4);
			drawNum(
					g,
					Hero.f_heroPro[index][i + 2],
					x + 12 + (width >> 1) - 2 + 5,
					i * 18 + y + 4 + 2,
					2,
					Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Clamps cur_pro to max_pro. type picks the label glyphs at hzkIndex[type + 8], the bar color
	 * and an 18 px row offset. For example, cur 50, max 200 and width 80 fill 20 px.
	 */
	public static void drawHeroHpMp(
			Graphics g,
			int x,
			int y,
			int cur_pro,
			int max_pro,
			int width,
			int type) {
		if (cur_pro > max_pro) {
			cur_pro = max_pro;
		}
		drawHZ(g, Resourse.hzkIndex[type + 8], x, y + type * 18, 0xc2ae58, -1, 0);
		drawLifeBar(g, x, type * 18 + y + 12, Data.COLOR_JQS[type], 0x043845, cur_pro * width
				/ max_pro, width);
		drawNum(
				g,
				cur_pro,
				x + (width >> 1) + 10,
				type * 18 + y + 2,
				2,
				Graphics.RIGHT | Graphics.TOP);
		DrawRegion(g, Resourse.NumImg[2], 70, 0, 7, 10, 0, x + (width >> 1) + 10, type * 18
				+ y + 2);
		drawNum(
				g,
				max_pro,
				x + (width >> 1) + 15,
				type * 18 + y + 2,
				2,
				Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Throttle for LingQiObject: Time1 counts ticks, one per active burst per frame, and Time2
	 * holds the tick of the last setAction. Together they allow at most one action every two
	 * ticks.
	 */
	private static int isMpBigTime1 = 0;
	private static int isMpBigTime2 = 0;
	private static int mpPvalIndex = 0;
	/**
	 * The burst slots form a ring of P_MAX entries. isMpAdd is 0 when a slot is idle; otherwise it
	 * is 1 plus the number of finished particles. mpAddVal holds the particle count.
	 */
	private static int P_MAX = 10;
	private static int[] isMpAdd = new int[P_MAX];
	private static int[] mpAddVal = new int[P_MAX];
	/**
	 * Eight ints per particle: x, y, x step, y step, phase, x sign, y sign and a wait counter.
	 * Phase 0 is spread out, 1 is move in, and -1 is finished.
	 */
	private static int[][][] mpPval = new int[P_MAX][][];
	/**
	 * Per-particle frame counters; drawstart uses them to alternate the star shape.
	 */
	private static int[][] tmp = new int[P_MAX][];

	/**
	 * In phase 0 each step moves one unit toward zero per frame, so a particle slows: step -7
	 * moves it 7, then 6, and so on. Once both steps are zero it waits three frames, then switches
	 * to fixed steps of x/8 and y/8 + 1 toward the top-left. With y 80 the step is 11, and y goes
	 * 80, 69, 58, 47, 36, 25, 14, 3. It finishes when y falls below its step.
	 */
	public static void drawHeroLQAdd(Graphics g) {
		for (int i = 0; i < P_MAX; i++) {
			if (isMpAdd[i] > 0) {
				isMpBigTime1++;
				for (int j = 0; j < mpAddVal[i]; j++) {
					if (mpPval[i][j][4] > -1) {
						if (mpPval[i][j][1] < mpPval[i][j][3]) {
							if (isMpBigTime1 - isMpBigTime2 > 1) {
								isMpBigTime2 = isMpBigTime1;
								Resourse.LingQiObject.setAction((byte) 1);
							}
							mpPval[i][j][4] = -1;
							isMpAdd[i]++;
						} else {
							if (mpPval[i][j][4] == 0) {
								if (Math.abs(mpPval[i][j][2]) > 0) {
									mpPval[i][j][2] += mpPval[i][j][5];
								}
								if (Math.abs(mpPval[i][j][3]) > 0) {
									mpPval[i][j][3] += mpPval[i][j][6];
								}
								if (mpPval[i][j][2] == 0 && mpPval[i][j][3] == 0) {
									mpPval[i][j][7]++;
									if (mpPval[i][j][7] % 3 == 0) {
										mpPval[i][j][4] = 1;
										mpPval[i][j][2] = mpPval[i][j][0] >> 3;
										mpPval[i][j][3] = (mpPval[i][j][1] >> 3) + 1;
									}
								}
							}
							mpPval[i][j][0] -= mpPval[i][j][2];
							mpPval[i][j][1] -= mpPval[i][j][3];
							drawstart(
									g,
									mpPval[i][j][0],
									mpPval[i][j][1],
									10,
									10,
									tmp[i][j]);
							tmp[i][j]++;
						}
					}
				}
				// Every particle has finished once the count past 1 reaches mpAddVal, so the slot
				// is freed.
				if (isMpAdd[i] - 1 >= mpAddVal[i]) {
					isMpAdd[i] = 0;
				}
			}
		}
	}

	/**
	 * The outline lies one pixel outside the tw x th area: the left and top edges are at x - 1 and
	 * y - 1, the right and bottom at x + tw and y + th.
	 */
	public static void drawHolloeRect(Graphics g, int x, int y, int tw, int th, int color) {
		g.setColor(color);
		g.drawLine(x - 1, y - 1, x - 1, y + th);
		g.drawLine(x - 1, y - 1, x + tw, y - 1);
		g.drawLine(x, y + th, x + tw, y + th);
		g.drawLine(x + tw, y, x + tw, y + th);
	}

	public static void drawInterWord(Graphics graphics, String leftStr, String rightStr, int color) {
		drawString(graphics, leftStr, 2, 360 - 2, Graphics.BOTTOM
				| Graphics.LEFT, color);
		drawString(graphics, rightStr, 640 - 2, 360 - 2, Graphics.BOTTOM
				| Graphics.RIGHT, color);
	}

	/**
	 * Draws a 4 px bar inside a 1 px margin: cur pixels in cur_color, then total - cur in
	 * left_color. A cur of zero or less is raised to 1, so cur 0 with total 100 gives a 1 px fill
	 * and 99 px of remainder.
	 */
	public static void drawLifeBar(
			Graphics g,
			int x,
			int y,
			int cur_color,
			int left_color,
			int cur,
			int total) {
		if (cur <= 0) {
			cur = 1;
		}
		SetClip(g);
		fillScreen(g, x + 1, y + 1, cur, 4, cur_color);
		fillScreen(g, x + cur + 1, y + 1, total - cur, 4, left_color);
	}

	/**
	 * A black corner-cut background total + 2 wide, a corner-cut fill inset by 1, then a plain
	 * fill from y + 2 over the same cur width.
	 */
	public static void drawLifeBar(Graphics g, int x, int y, int height, int cur_color, int left_color, int cur, int total) {
		SetClip(g);
		fillRectS(g, x, y, total + 2, height, 0);
		fillRectS(g, x + 1, y + 1, cur, height - 2, cur_color);
		g.setColor(cur_color);
		g.fillRect(x + 1, y + 2, cur, height - 4);
	}

	/**
	 * The 176x208 panel at (232, 76) is centred on the 640x360 screen, at (320, 180).
	 */
	public static void drawM_BG(Graphics g) {
		drawBox(g, 232, 76, 176, 208, 6, 0x04475c, 0x375764, 0x2bc1c6);
	}

	/**
	 * Draws n with the digit strip iindex and returns the number of digits.
	 */
	public static int drawNum(
			Graphics g,
			int n,
			int x,
			int y,
			int iindex,
			int anchor) {
		// The do-while counts one digit for 0. Digits are drawn from least significant leftward,
		// so each anchor first moves x to the right edge of the number.
		int temp_n = n;
		int len = 0;
		do {
			len++;
			temp_n /= 10;
		} while (temp_n != 0);
		switch (anchor) {
			case 0:
			case Graphics.LEFT | Graphics.TOP:
				// For example, 305 on strip 2 (advance 7) with LEFT | TOP at x 10 moves x to 31.
				// The digits then land at 24, 17 and 10.
				x += len * NUM_INDEX[iindex][2];
				break;
			case Graphics.HCENTER | Graphics.VCENTER:
				x += (len * NUM_INDEX[iindex][2]) >> 1;
				y -= NUM_INDEX[iindex][1] >> 1;
				break;
			case Graphics.LEFT | Graphics.VCENTER:
				x += len * NUM_INDEX[iindex][2];
				y -= NUM_INDEX[iindex][1] >> 1;
				break;
			case Graphics.RIGHT | Graphics.VCENTER:
				y -= NUM_INDEX[iindex][1] >> 1;
				break;
			case Graphics.HCENTER | Graphics.TOP:
				x += (len * NUM_INDEX[iindex][2]) >> 1;
				break;
			case Graphics.HCENTER | Graphics.BOTTOM:
				x += (len * NUM_INDEX[iindex][2]) >> 1;
				y -= NUM_INDEX[iindex][1];
				break;
			case Graphics.LEFT | Graphics.BOTTOM:
				x += len * NUM_INDEX[iindex][2];
				y -= NUM_INDEX[iindex][1];
				break;
			case Graphics.RIGHT | Graphics.BOTTOM:
				y -= NUM_INDEX[iindex][1];
				break;
			default:
				break;
		}
		do {
			int dot = n % 10;
			x -= NUM_INDEX[iindex][2];
			// The clip is one digit cell, and the strip is shifted left by digit times digit width
			// so that digit fills the cell. The clip is reset after every digit.
			g.setClip(x, y, NUM_INDEX[iindex][0], NUM_INDEX[iindex][1]);
			g.drawImage((Resourse.NumImg[iindex]), x - dot * NUM_INDEX[iindex][0], y, Graphics.TOP
					| Graphics.LEFT);
			SetClip(g);
			n /= 10;
		} while (n != 0);
		return len;
	}

	/**
	 * Draws the visible objects in showObjectIndex order. While CGame.isHeroFly is set, the object
	 * Hero.f_Id[0] is skipped in that pass and drawn afterwards, so it lands above the others.
	 * Ob_Face and the fog layers follow.
	 */
	public static void drawSceneSprite(Graphics g) {
		if (CGame.isHeroFly) {
			for (int i = 0; i < Resourse.object_length; i++) {
				if (!checkHeroFly(Resourse.showObjectIndex[i])) {
					Resourse.Object[Resourse.showObjectIndex[i]].drawSprite(g);
				}
			}
			for (int i = 0; i <= 0; i++) {
				Resourse.Object[Hero.f_Id[i]].drawSprite(g);
			}
		} else {
			for (int i = 0; i < Resourse.object_length; i++) {
				Resourse.Object[Resourse.showObjectIndex[i]].drawSprite(g);
			}
		}
		Resourse.Ob_Face.drawSprite(g);
		for (int i = 0; i < Resourse.Ob_Fog.length; i++) {
			Resourse.Ob_Fog[i].drawSprite(g);
		}
		// LingQiObject is placed at the camera origin plus (10, 67) every frame, so it keeps the
		// same place in view as the camera moves.
		Resourse.LingQiObject.setPx(MapCam.getCamX() + 10);
		Resourse.LingQiObject.setPy(MapCam.getCamY() + 67);
		Resourse.LingQiObject.drawSprite(g);
	}

	/**
	 * Draws nothing when there are fewer than two entries or cur is negative. Otherwise it draws a
	 * 16 px track with arrow pieces 10 px above and at the bottom, and a thumb placed in
	 * proportion to cur.
	 */
	public static void drawScrollBar(Graphics g, int x, int y, int height, int max, int cur, int cur_color, int total_color) {
		if (max < 2 || cur < 0) {
			return;
		}
		if (GMenu.ui == null) GMenu.ui = Resourse.createImage("u/ui");
		SetClip(g);
		g.setColor(total_color);

		g.fillRect(x, y, 16, height);
		g.setColor(cur_color);
		g.drawRect(x + 1, y + 1, 13, height - 3);
		g.setColor(0x000000);
		g.fillRect(x + 6, y + 4, 4, height - 8);
		DrawRegion(g, GMenu.ui, 76, 0, 11, 10, 0, x + 2, y - 10);
		DrawRegion(g, GMenu.ui, 88, 0, 11, 10, 0, x + 2, y + height);
		// The thumb travels over height - 21 px: 8 px of margin plus a 13 px thumb. For example,
		// height 121, max 11 and cur 5 give 100 * 5 / 10 = 50.
		int cur_y = ((height - 8 - 13) * cur * 100000 / (max - 1)) / 100000;
		DrawRegion(g, GMenu.ui, 100, 0, 10, 13, 0, x + 3, y + 5 + cur_y);

		if (GMenu.menuState != GMenu.menu_Task) {
			if ((GMenu.GMenu_Type != GMenu.GMENU_TYPE_MENU)
					|| (GMenu.gMenu_WZ == null)
					|| (GMenu.gMenu_WZ[GMenu.gMenu_index1] != 68)) {
				// The counter is shown 1-based, as "cur + 1" then "max". It is hidden for
				// menu_Task and for the one gMenu_WZ entry tested above.
				drawNum(g, cur + 1, x + 3, y + height + 10, 2, Graphics.RIGHT | Graphics.TOP);
				DrawRegion(g, Resourse.NumImg[2], 70, 0, 7, 10, 0, x + 3, y + height + 10);
				drawNum(g, max, x + 8, y + height + 10, 2, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	public static void drawString(Graphics g, String text, int x, int y, int anchor, int color) {

		// MIDP drawString does not accept VCENTER for text, so it is replaced with BOTTOM and y is
		// moved down by half the font height.
		if ((anchor & Graphics.VCENTER) != 0) {
			y += Data.FONT_SIZE_H_MID;
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.BOTTOM;
		}
		g.setFont(Data.FONT_SMALL);
		g.setColor(color);
		g.drawString(text, x, y, anchor);

	}

	/**
	 * Six copies in col1, offset one pixel left and right on three rows (the straight up and down
	 * shifts are not drawn), then col0 on top.
	 */
	public static void drawThickHZK(Graphics g, short[] buf, int x, int y, int col0, int col1, int anchor) {
		drawHZ(g, buf, x + 1, y + 1, col1, -1, anchor);
		drawHZ(g, buf, x - 1, y + 1, col1, -1, anchor);
		drawHZ(g, buf, x + 1, y, col1, -1, anchor);
		drawHZ(g, buf, x - 1, y, col1, -1, anchor);
		drawHZ(g, buf, x + 1, y - 1, col1, -1, anchor);
		drawHZ(g, buf, x - 1, y - 1, col1, -1, anchor);
		drawHZ(g, buf, x, y, col0, -1, anchor);
	}

	/**
	 * Eight copies in col1, one per neighbouring pixel, then the col0 text on top.
	 */
	public static void drawThickString(Graphics g, String text, int x, int y, int anchor, int col0, int col1) {
		g.setFont(Data.FONT_SMALL);
		g.setColor(col1);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x - 1, y - 1, anchor);
		g.drawString(text, x - 1, y + 1, anchor);

		g.drawString(text, x + 1, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(col0);
		g.drawString(text, x, y, anchor);
	}

	public static void drawThinString(Graphics g, String text, int x, int y, int anchor, int col0, int col1) {
		g.setFont(Data.FONT_SMALL);
		g.setColor(col0);
		g.drawString(text, x, y, anchor);
	}

	public static void drawUIbg(Graphics g, int x, int y, int wid, int high, int falg) {
		drawUIbox(g, x, y, wid, high, falg);
	}

	/**
	 * The styles stack corner-cut rectangles, each inset by 1, so each layer shows as a 1 px ring.
	 * Style 7 draws a copy offset by (2, 2) first, under the main rectangle. Styles outside 0 to
	 * 16 draw nothing.
	 */
	public static void drawUIbox(Graphics g, int x, int y, int wid, int high, int falg) {
		SetClip(g);
		switch (falg) {
			case 0:
				fillRectS(g, x, y, wid, high, 0x110507);
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, 0x57472d);
				fillRectS(g, x + 2, y + 2, wid - 4, high - 4, 0x110507);
				break;
			case 1:
				fillRectS(g, x, y, wid, high, 0x96886c);
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, 0x5e4619);
				fillRectS(g, x + 2, y + 2, wid - 4, high - 4, 0x96886c);
				break;
			case 2:
				fillRectS(g, x, y, wid, high, 0x9d8e30);
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, 0x010c19);
				break;
			case 3:
				fillRectS(g, x, y, wid, high, 0x5e4619);

				break;
			case 4:
				fillRectS(g, x, y, wid, high, ranColor0[1][3]);
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, ranColor0[1][2]);
				fillRectS(g, x + 2, y + 2, wid - 4, high - 4, ranColor0[1][1]);
				fillRectS(g, x + 3, y + 3, wid - 6, high - 6, ranColor0[1][0]);
				break;
			case 5:
				fillRectS(g, x, y, wid, high, 0x1c656e);
				break;
			case 6:
				fillRectS(g, x, y, wid, high, 0x010c19);
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, 0x9d8e30);
				fillRectS(g, x + 2, y + 2, wid - 4, high - 4, 0x010c19);
				break;
			case 7:
				fillRectS(g, x + 2, y + 2, wid, high, 0xf6ffd3);
				fillRectS(g, x, y, wid, high, 0xa6c977);
				break;
			case 8:
				fillRectS(g, x, y, wid, high, 0x010c19);
				break;
			case 9:
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, 0x5e4619);
				break;
			case 10:
				fillRectS(g, x, y, wid, high, 0xffffff);
				break;
			case 11:
				fillRectS(g, x, y, wid, high, 0x000000);
				break;
			case 12:
				fillRectS(g, x, y, wid, high, 0xddb66b);
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, 0xae7d3a);
				fillRectS(g, x + 2, y + 2, wid - 4, high - 4, 0xddb66b);
				break;
			case 13:
				fillRectS(g, x, y, wid, high, 0xae7d3a);
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, 0xddb66b);
				fillRectS(g, x + 2, y + 2, wid - 4, high - 4, 0xae7d3a);
				break;
			case 14:
				fillRectS(g, x, y, wid, high, 0x556479);
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, 0x28313a);
				fillRectS(g, x + 2, y + 2, wid - 4, high - 4, 0x556479);
				break;
			case 15:
				fillRectS(g, x, y, wid, high, 0x655664);
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, 0x7e8185);
				fillRectS(g, x + 2, y + 2, wid - 4, high - 4, 0x655664);
				break;
			case 16:
				fillRectS(g, x, y, wid, high, 0x7e8185);
				fillRectS(g, x + 1, y + 1, wid - 2, high - 2, 0x655664);
				fillRectS(g, x + 2, y + 2, wid - 4, high - 4, 0x7e8185);
				break;
		}
	}

	/**
	 * A high of 1 means a fixed height of 14. A col1 copy offset by (1, 1) is drawn under the col0
	 * rectangle, with plain fills and no clip change.
	 */
	public static void drawUIbox(Graphics g, int x, int y, int wid, int high, int col1, int col0) {
		switch (high) {
			case 1:
				fillRectP(g, x + 1, y + 1, wid, 14, col1);
				fillRectP(g, x, y, wid, 14, col0);
				break;
			default:
				fillRectP(g, x + 1, y + 1, wid, high, col1);
				fillRectP(g, x, y, wid, high, col0);
		}
	}

	/**
	 * Three nested corner-cut squares; at size 4 the innermost one has zero width.
	 */
	public static void drawUpCircle(Graphics g, int s, int x, int y) {
		fillRectS(g, x, y, s, s, 0xa9faff);
		fillRectS(g, x + 1, y + 1, s - 2, s - 2, 0x75cbe9);
		fillRectS(g, x + 2, y + 2, s - 4, s - 4, 0xffffff);
	}

	/**
	 * A dead slot respawns at x from Maths.Rand(0, 690) and y from Maths.Rand(440, 510), below the
	 * 360 px screen, and is not drawn on its spawn frame. Each later frame it moves by its steps,
	 * up and sideways, and dies once x or y reaches 0 or less.
	 */
	public static void drawUpSnow(Graphics g) {
		SetClip(g);

		for (byte i = 0; i < round.length; i++) {
			if (round[i][0] == 0) {
				round[i][0] = 1;
				round[i][1] = (short) Maths.Rand(0, 690);
				round[i][2] = (short) Maths.Rand(440, 510);
				round[i][3] = (short) Maths.Rand(4, 6);
				round[i][4] = (short) Maths.Rand(-2, 6);
				round[i][5] = (short) Maths.Rand(1, 6);
			} else {
				round[i][1] -= round[i][4];
				round[i][2] -= round[i][5];
				drawUpCircle(g, round[i][3], round[i][1], round[i][2]);
				if (round[i][1] <= 0 || round[i][2] <= 0) {
					round[i][0] = 0;
				}
			}
		}
	}

	/**
	 * Draws one 12x12 glyph (two bytes per row) in the current color.
	 */
	private static void drawmat(Graphics g, byte[] buf, int x, int y) {
		// Byte h * 2 holds columns 0 to 7 of row h and byte h * 2 + 1 holds columns 8 to 15, with
		// bit 7 leftmost. Each set bit is drawn as a one-point line.
		int w_t, h_t, k;
		for (h_t = 0; h_t < 12; h_t++) {
			for (w_t = 0; w_t < 2; w_t++) {
				for (k = 0; k < 8; k++) {
					if ((buf[h_t * 2 + w_t] & (0x80 >> k)) != 0) {
						g.drawLine(
								x + w_t * 8 + k,
								y + h_t,
								x + w_t * 8 + k,
								y + h_t);
					}
				}
			}
		}
	}

	/**
	 * Six rows of 12 RGB values, one per glyph row, so colorIndex must be 0 to 5.
	 */
	private static int[][] Hzcolor = new int[][] {
		{ 16765701, 16760837, 16754181, 16746757, 16746757, 16414734, 15952674, 15424827, 14766167, 14042228, 13449358, 12988068 },
				{ 393165, 393172, 393182, 392680, 1306093, 2874352, 4834803, 6991094, 9147128, 11238138, 13002492, 13002492 },
				{ 16181768, 15264534, 14085161, 12512320, 10808665, 9105269, 7270801, 5436076, 3797958, 2290908, 1045744, 1045744 },
				{ 16577283, 16576007, 16574222, 16637719, 16635423, 16632872, 16695602, 16693307, 16690756, 16688716, 16752466, 16752466 },
				{ 14223625, 13502734, 12651029, 11537181, 10292262, 9047345, 7736635, 6360645, 5181263, 4067415, 3149918, 3149918 },
				{ 14283264, 14411271, 14540815, 14799898, 15058726, 15251506, 15510079, 15833931, 16027223, 16220769, 16414826, 16414826 } };

	/**
	 * Draws one glyph with a per-row color taken from Hzcolor[co].
	 */
	private static void drawmat(Graphics g, byte[] buf, int co, int x, int y) {
		int w_t, h_t, k;
		for (h_t = 0; h_t < 12; h_t++) {
			g.setColor(Hzcolor[co][h_t]);
			for (w_t = 0; w_t < 2; w_t++) {
				for (k = 0; k < 8; k++) {
					if ((buf[h_t * 2 + w_t] & (0x80 >> k)) != 0) {
						g.drawLine(
								x + w_t * 8 + k,
								y + h_t,
								x + w_t * 8 + k,
								y + h_t);
					}
				}
			}
		}
	}

	/**
	 * Shows a plus when tmp % 8 is under 4 and an X otherwise, so the shape changes every four
	 * frames. A white 3x3 dot goes at the centre: with w 10 it sits at x + 4.
	 */
	public static void drawstart(Graphics g, int x, int y, int w, int h, int tmp) {
		SetClip(g);
		g.setColor(0xe99cf0);
		if (tmp % 8 < 4) {
			g.drawLine(x + (w >> 1), y, x + (w >> 1), y + h);
			g.drawLine(x, y + (h >> 1), x + w, y + (h >> 1));
		} else {
			g.drawLine(x, y, x + w, y + h);
			g.drawLine(x, y + h, x + w, y);
		}

		fillScreen(g, x + (w - 3 >> 1) + 1, y + (h - 3 >> 1) + 1, 3, 3, 0xFFFFFF);
	}

	public static void fillARGB(Graphics g, int color, int alpha) {
		fillARGB(g, 0, 0, 640, 360, color, alpha);
	}

	/**
	 * Every entry gets alpha in the top byte ORed with color; for example, alpha 128 on black
	 * gives 0x80000000. With scanlength 0, drawRGB reuses the first w pixels for every row, and it
	 * blends because processAlpha is true.
	 */
	public static void fillARGB(
			Graphics g,
			int x,
			int y,
			int w,
			int h,
			int color,
			int alpha) {
		SetClip(g);
		for (int i = 0; i < 360 * 640; i++) {
			argb[i] = alpha << 24 | +color;
		}
		g.drawRGB(argb, 0, 0, x, y, w, h, true);
	}

	private static void fillRectP(
			Graphics g,
			int x,
			int y,
			int w,
			int h,
			int color) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	/**
	 * Three overlapping fills make a rectangle with two-step cut corners. For a 6x6 rectangle,
	 * rows 0 and 5 cover columns 2 to 3, rows 1 and 4 cover columns 1 to 4, and rows 2 to 3 are
	 * full.
	 */
	private static void fillRectS(
			Graphics g,
			int x,
			int y,
			int w,
			int h,
			int color) {
		g.setColor(color);
		g.fillRect(x, y + 2, w, h - 4);
		g.fillRect(x + 1, y + 1, w - 2, h - 2);
		g.fillRect(x + 2, y, w - 4, h);
	}

	public static void fillScreen(Graphics g, int color) {
		SetClip(g);
		g.setColor(color);
		g.fillRect(0, 0, 640, 360);
	}

	/**
	 * Resets the clip before filling, so an earlier DrawRegion clip cannot cut the rectangle.
	 */
	public static void fillScreen(Graphics g, int x, int y, int w, int h, int color) {
		SetClip(g);
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	public static void fillTriang(
			Graphics g,
			int x0,
			int y0,
			int x1,
			int y1,
			int x2,
			int y2,
			int color) {
		g.setColor(color);
		g.fillTriangle(x0, y0, x1, y1, x2, y2);
	}

	/**
	 * Starts a burst in the next ring slot; the eleventh call reuses slot 0 even if it is still
	 * active. A count of zero or less becomes 1. Every particle starts 8 px left of and 20 px
	 * above hr in screen space, and the throttle counters are reset.
	 */
	public static void heroLQAdd(int count, MySprite lq, MySprite hr) {
		if (count <= 0) count = 1;
		isMpBigTime1 = 0;
		isMpBigTime2 = 0;
		isMpAdd[mpPvalIndex] = 1;
		mpAddVal[mpPvalIndex] = count;
		mpPval[mpPvalIndex] = new int[mpAddVal[mpPvalIndex]][8];
		tmp[mpPvalIndex] = new int[count];
		for (int j = 0; j < mpAddVal[mpPvalIndex]; j++) {
			// Maps a 0 from Maths.Rand(0, 1) to -1 and a 1 to 1. The starting step is the opposite
			// sign times 6 to 10, so x -= step moves the particle in the sign's direction.
			mpPval[mpPvalIndex][j][5] = (Maths.Rand(0, 1) << 1) - 1;
			mpPval[mpPvalIndex][j][6] = (Maths.Rand(0, 1) << 1) - 1;
			mpPval[mpPvalIndex][j][0] = hr.getPx() - MapCam.getCamX() - 8;
			mpPval[mpPvalIndex][j][1] = hr.getPy() - MapCam.getCamY() - 20;
			mpPval[mpPvalIndex][j][2] = -mpPval[mpPvalIndex][j][5] * Maths.Rand(6, 10);
			mpPval[mpPvalIndex][j][3] = -mpPval[mpPvalIndex][j][6] * Maths.Rand(6, 10);
			mpPval[mpPvalIndex][j][4] = 0;
			mpPval[mpPvalIndex][j][7] = 0;
			tmp[mpPvalIndex][j] = Maths.Rand(0, 8);
		}
		mpPvalIndex++;
		if (mpPvalIndex >= P_MAX) {
			mpPvalIndex = 0;
		}
	}

	/**
	 * ClearKey stops the press that opened the message from dismissing it at once.
	 * drawDoubleMessage treats type 0 and 1 specially and any other value as growth in both
	 * directions.
	 */
	public static void initDoubleMessage(
			String str1,
			int color1,
			String str2,
			int color2) {
		isDoubleMessage = true;
		strDouble1 = str1;
		colorDouble1 = color1;
		strDouble2 = str2;
		colorDouble2 = color2;
		CGame.ClearKey();
		timeDouble = 0;
		typeDouble = Maths.Rand(0, 2);
	}

	public static boolean isDoubleMessage = false;
	private static String strDouble1 = "";
	private static String strDouble2 = "";
	private static int colorDouble1 = 0;
	private static int colorDouble2 = 0;
	private static int timeDouble = 0;
	private static int typeDouble = 0;

	/**
	 * Arms the pop-up and restarts its animation. addNum keeps its previous value.
	 */
	public static void initErrorMessage(String str, int color) {
		isErrorMessage = true;
		strError = str;
		colorError = color;
		CGame.ClearKey();
		timeError = 0;
		typeError = Maths.Rand(0, 2);
	}

	public static void initErrorMessage(String str, int color, int addnum) {
		isErrorMessage = true;
		strError = str;
		colorError = color;
		addNum = addnum;
		CGame.ClearKey();
		timeError = 0;
		typeError = Maths.Rand(0, 2);
	}
}
