// Stand-in for the MIDP porting layer's Font, measured with an Android Paint.
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {

	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Text size in pixels of the 640x360 screen for SIZE_SMALL. */
	private static final int SMALL_PIXELS = 20;

	private Font(int face, int style) {
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, style));
		paint.setTextSize(SMALL_PIXELS);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(face, style);
	}

	public int charWidth(char c) {
		return (int) Math.ceil(paint.measureText(String.valueOf(c)));
	}

	public int charsWidth(char[] chars, int offset, int length) {
		return (int) Math.ceil(paint.measureText(chars, offset, length));
	}
}
