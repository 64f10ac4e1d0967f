// Stand-in for the MIDP porting layer's Display: shows a Canvas as the activity's content view.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {

	private static Display display;
	private final MIDlet midlet;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet midlet) {
		if (display == null || display.midlet != midlet) {
			display = new Display(midlet);
		}
		return display;
	}

	public void setCurrent(final Canvas canvas) {
		midlet.runOnUiThread(new Runnable() {
			public void run() {
				if (canvas != null) {
					midlet.setContentView(canvas);
					canvas.requestFocus();
				}
			}
		});
	}
}
