package cn.teldafen.fr2;

import android.media.MediaDataSource;
import android.media.MediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Util;

/**
 * Loads and holds the game's images, sprites, font, music and the actors of the current world.
 *
 * Files, all big-endian as DataInputStream reads them:
 * - "d/hzk.hy", the bitmap font: short n, n glyphs of 24 bytes (12 rows of 2 bytes, leftmost
 *   pixel in the top bit); then short m, m strings of {short len, len glyph indexes} (hzkIndex).
 * - "p/<id>.hy", a sprite over its sheet "p/<id>.png": byte n, n regions of {ubyte len = 6,
 *   height, width, x (2 bytes), y (2 bytes)}; byte n, n frames of {byte rows, rows of {ubyte len,
 *   len bytes}}: attack box, collision box, then pieces; byte n, n actions of {ubyte len, len
 *   frame indexes}.
 * - "d/w<world>.hy", a world: UTF tile sheet, UTF cover sheet, short map number (m/<n>.hy); byte
 *   n, n actors of {short sprite id, short x, short y, ubyte len, len bytes for
 *   MySprite.initMySprite}, placed at Object[3..].
 * - "a/<track>.wav", the music.
 */
public class Resourse {

	private static final int MAX_OBJECT = 64;
	private static final int MAX_FOG = 30;
	/** Sprite ids: the world heroes 0..2 are 101..103; the bubble, the flash and the fog. */
	private static final int HERO_SPRITE = 101, FACE_SPRITE = 90, FLASH_SPRITE = 91, FOG_SPRITE = 92;
	/** Music tracks: 0 fight, 1 town, 2 title, 3 open country (worlds drawn on blue). */
	private static final byte[] SENCE_MUSIC = { 1, 3, 3, 3, 1, 3, 3, 1, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3 };

	public static MySprite[] Object = new MySprite[MAX_OBJECT];
	public static int object_length = 0;
	public static int[] showObjectIndex = new int[0];
	public static short[] PathName = new short[MAX_OBJECT];

	public static MySprite Ob_Face, Ob_Flash, F_Zhan, LingQiObject;
	public static MySprite[] Ob_Fog = new MySprite[0];
	public static int FogIndex = 0;
	public static volatile boolean LinCaoRipe = false;

	public static Image img_Logo, img_Curr, img_FCurr;
	public static Image[] NumImg = new Image[4];

	public static byte[] hzk;
	public static short[][] hzkIndex;

	public static int soundLevel = 0;
	public static byte nCurrentSoundIndex = 2;
	private static MediaPlayer player;

	private static short[][] actorPoint;
	private static byte[][] actorData;
	/** Each object's x, y, action and visibility while a fight is on. */
	private static short[][] record;

	public static Image createImage(String name) {
		try {
			return Image.createImage("/" + name + ".png");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Image getImage(String name) {
		return createImage(name);
	}

	private static byte[][] readTable(DataInputStream in) throws IOException {
		byte[][] t = new byte[in.readByte()][];
		for (int i = 0; i < t.length; i++) {
			t[i] = new byte[in.readUnsignedByte()];
			in.readFully(t[i]);
		}
		return t;
	}

	public static MySprite loadSpriteArray(String id) {
		try {
			DataInputStream in = new DataInputStream(Util.getInputStream("p/" + id + ".hy"));
			try {
				byte[][] regions = readTable(in);
				byte[][][] frames = new byte[in.readByte()][][];
				for (int i = 0; i < frames.length; i++) {
					frames[i] = readTable(in);
				}
				return new MySprite(createImage("p/" + id), regions, frames, readTable(in));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void loadHzk() {
		try {
			DataInputStream in = new DataInputStream(Util.getInputStream("d/hzk.hy"));
			try {
				hzk = new byte[in.readShort() * 24];
				in.readFully(hzk);
				hzkIndex = new short[in.readShort()][];
				for (int i = 0; i < hzkIndex.length; i++) {
					hzkIndex[i] = new short[in.readShort()];
					for (int j = 0; j < hzkIndex[i].length; j++) {
						hzkIndex[i][j] = in.readShort();
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The digit strips, the menu arrow, and the bubble, flash and fog drawn over a scene. */
	public static void creatUiImg() {
		for (int i = 0; i < NumImg.length; i++) {
			NumImg[i] = createImage("u/n" + i);
		}
		img_Curr = createImage("u/jiantou");
		Ob_Face = loadSpriteArray("" + FACE_SPRITE);
		Ob_Face.setVisible(false);
		Ob_Flash = loadSpriteArray("" + FLASH_SPRITE);
		Ob_Flash.setVisible(false);
		Ob_Fog = new MySprite[MAX_FOG];
		Ob_Fog[0] = loadSpriteArray("" + FOG_SPRITE);
		for (int i = 0; i < MAX_FOG; i++) {
			Ob_Fog[i] = MySprite.copy(Ob_Fog[0]);
			Ob_Fog[i].setVisible(false);
		}
	}

	public static byte getSenceMusic(byte world) {
		return SENCE_MUSIC[world];
	}

	/** Plays a track over and over at soundLevel eighths of full volume; level 0 is silence. */
	public static synchronized void setSound(byte track) {
		nCurrentSoundIndex = track;
		hideSoundNotify();
		if (soundLevel <= 0) {
			return;
		}
		try {
			final byte[] data = readAll(Util.getInputStream("a/" + track + ".wav"));
			player = new MediaPlayer();
			player.setDataSource(new MediaDataSource() {
				public int readAt(long position, byte[] buffer, int offset, int size) {
					if (position >= data.length) {
						return -1;
					}
					int n = (int) Math.min(size, data.length - position);
					System.arraycopy(data, (int) position, buffer, offset, n);
					return n;
				}

				public long getSize() {
					return data.length;
				}

				public void close() {
				}
			});
			player.setLooping(true);
			player.setVolume(soundLevel / 8f, soundLevel / 8f);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			hideSoundNotify();
		}
	}

	/** Stops the music; setSound(nCurrentSoundIndex) starts it again. */
	public static synchronized void hideSoundNotify() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Reads the world CGame.nowWorldIndex and loads its map. */
	public static void createWorld() {
		try {
			DataInputStream in = new DataInputStream(Util.getInputStream("d/w" + CGame.nowWorldIndex + ".hy"));
			try {
				MapCam.MapPng = in.readUTF();
				MapCam.MapCoverPng = in.readUTF();
				MapCam.MapHy = in.readShort();
				int n = in.readByte();
				actorPoint = new short[n][2];
				actorData = new byte[n][];
				PathName = new short[3 + n];
				for (int i = 0; i < n; i++) {
					PathName[3 + i] = in.readShort();
					actorPoint[i][0] = in.readShort();
					actorPoint[i][1] = in.readShort();
					actorData[i] = new byte[in.readUnsignedByte()];
					in.readFully(actorData[i]);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		MapCam.loadMap();
	}

	/** The world heroes 0..2, kept from world to world; those in the party show. */
	public static void createWorld0() {
		for (int i = 0; i < 3; i++) {
			PathName[i] = (short) (HERO_SPRITE + i);
			if (Object[i] == null) {
				Object[i] = loadSpriteArray("" + PathName[i]);
			}
			Object[i].setVisible(false);
		}
		for (int i = 0; i <= Hero.f_Len; i++) {
			Object[Hero.f_Id[i]].setVisible(true);
		}
	}

	/** The world's actors; a sprite already loaded for an earlier actor is shared. */
	public static void createWorld1() {
		for (int i = 0; i < actorData.length; i++) {
			int k = 3 + i;
			for (int j = 0; j < k && Object[k] == null; j++) {
				if (PathName[j] == PathName[k]) {
					Object[k] = MySprite.copy(Object[j]);
				}
			}
			if (Object[k] == null) {
				Object[k] = loadSpriteArray("" + PathName[k]);
			}
			Object[k].initMySprite(actorPoint[i], actorData[i]);
		}
		object_length = 3 + actorData.length;
		actorPoint = null;
		actorData = null;
	}

	/** The drawing order, then the script, whose start places the actors it names. */
	public static void createWorld2() {
		showObjectIndex = new int[object_length];
		for (int i = 0; i < object_length; i++) {
			showObjectIndex[i] = i;
		}
		showObjectIndex = Maths.bubbleUpInit(showObjectIndex);
		Script.loadScript();
	}

	public static void freeWorld() {
		MapCam.freeMap();
		Script.freeScript();
		for (int i = 3; i < Object.length; i++) {
			Object[i] = null;
		}
		object_length = 0;
		showObjectIndex = new int[0];
		FogIndex = 0;
	}

	public static void freeGame() {
		freeWorld();
		for (int i = 0; i < 3; i++) {
			Object[i] = null;
		}
		MapCam.freeBgBuffer();
		MapCam.resetCamera();
		Hero.freeArray();
	}

	public static void recordWorldXY() {
		record = new short[object_length][];
		for (int i = 0; i < object_length; i++) {
			MySprite s = Object[i];
			record[i] = new short[] { s.getPx(), s.getPy(), s.getAction(), (short) (s.isVisible() ? 1 : 0) };
		}
	}

	/** The world's actors leave the scene while the fight is on. */
	public static void releaseWorldActor() {
		for (int i = 3; i < object_length; i++) {
			Object[i].setVisible(false);
		}
	}

	public static void reSetWorldXY() {
		for (int i = 0; i < record.length; i++) {
			Object[i].setPxPy(record[i][0], record[i][1], (byte) record[i][2]);
			Object[i].setVisible(record[i][3] == 1);
		}
	}

	public static void releaseRecord() {
		record = null;
	}
}
