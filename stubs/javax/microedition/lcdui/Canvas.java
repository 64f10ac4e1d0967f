// Stand-in for the MIDP porting layer's Canvas: an Android View that the game paints into a
// 640x360 buffer, scaled onto the screen, with touches turned into game coordinates.
package javax.microedition.lcdui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import javax.microedition.midlet.MIDlet;

public abstract class Canvas extends View {

	public static final int KEY_POUND = 35;
	public static final int KEY_STAR = 42;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM9 = 57;

	public static final int WIDTH = 640;
	public static final int HEIGHT = 360;

	private final Image buffer = Image.createImage(WIDTH, HEIGHT);
	private final Graphics graphics = buffer.getGraphics();

	public Canvas() {
		super(MIDlet.midlet);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	protected abstract void paint(Graphics g);

	/**
	 * Paints into the buffer at once on the calling thread; MIDP's repaint only asks for a later
	 * paint.
	 */
	public void repaint() {
		synchronized (buffer) {
			graphics.reset();
			paint(graphics);
		}
		postInvalidate();
	}

	public void serviceRepaints() {
	}

	public void setFullScreenMode(boolean full) {
		if (full) {
			((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		synchronized (buffer) {
			canvas.drawBitmap(buffer.bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) (event.getX() * WIDTH / Math.max(1, getWidth()));
		int y = (int) (event.getY() * HEIGHT / Math.max(1, getHeight()));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x, y);
			return true;
		case MotionEvent.ACTION_UP:
			pointerReleased(x, y);
			return true;
		// Moves are dropped here, while MIDP reports them through pointerDragged.
		default:
			return true;
		}
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}
}
