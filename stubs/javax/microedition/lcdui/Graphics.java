// Stand-in for the MIDP porting layer's Graphics: MIDP drawing calls on an Android Canvas.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final int base;

	Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		base = canvas.save();
		reset();
	}

	/** Back to a full clip, black, and the small font, as at the start of a frame. */
	void reset() {
		canvas.restoreToCount(base);
		canvas.save();
		setColor(0);
		setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void setFont(Font font) {
		paint.setTypeface(font.paint.getTypeface());
		paint.setTextSize(font.paint.getTextSize());
	}

	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
		canvas.drawPoint(x2 + 0.5f, y2 + 0.5f, paint);
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
	}

	public void drawString(String s, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		float width = paint.measureText(s);
		Paint.FontMetrics m = paint.getFontMetrics();
		float left = (anchor & HCENTER) != 0 ? x - width / 2 : (anchor & RIGHT) != 0 ? x - width : x;
		// VCENTER is accepted for text here and centres on the ascent-to-descent middle, while
		// MIDP rejects VCENTER for text with IllegalArgumentException.
		float baseline = (anchor & BOTTOM) != 0 ? y - m.descent
				: (anchor & VCENTER) != 0 ? y - (m.ascent + m.descent) / 2
				: (anchor & BASELINE) != 0 ? y : y - m.ascent;
		canvas.drawText(s, left, baseline, paint);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void drawChars(char[] chars, int offset, int length, int x, int y, int anchor) {
		drawString(new String(chars, offset, length), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** Transforms 0 none, 1 vertical flip, 2 mirror, 3 rotate 180, as MIDP numbers them. */
	public void drawRegion(Image img, int sx, int sy, int width, int height, int transform, int x, int y,
			int anchor) {
		if ((anchor & HCENTER) != 0) {
			x -= width / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= width;
		}
		if ((anchor & VCENTER) != 0) {
			y -= height / 2;
		} else if ((anchor & BOTTOM) != 0) {
			// A BASELINE anchor falls through to top-left here, while MIDP throws
			// IllegalArgumentException for it on images.
			y -= height;
		}
		canvas.save();
		canvas.translate(x, y);
		// Only the two low transform bits are read, as flips about the region's centre, so MIDP's
		// quarter-turn transforms 4 to 7 are drawn without turning.
		canvas.scale((transform & 2) != 0 ? -1 : 1, (transform & 1) != 0 ? -1 : 1, width / 2f, height / 2f);
		canvas.drawBitmap(img.bitmap, new Rect(sx, sy, sx + width, sy + height), new Rect(0, 0, width, height),
				null);
		canvas.restore();
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height,
			boolean processAlpha) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(rgb, offset, scanlength, 0, 0, width, height);
		if (!processAlpha) {
			bitmap.setHasAlpha(false);
		}
		canvas.drawBitmap(bitmap, x, y, null);
	}
}
