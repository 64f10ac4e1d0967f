// Stand-in for MIDP's game Sprite: the transform numbers the game passes to Graphics.drawRegion.
package javax.microedition.lcdui.game;

public class Sprite {

	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
}
