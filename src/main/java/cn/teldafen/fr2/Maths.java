/*
 * Integer math helpers: clamping, max, random ranges, in-place exchange sorts and table-based
 * trigonometry. angle uses the private sin table, indexed in 5-degree steps and scaled by 10000.
 * sin and cos use SIN, indexed by whole degree 0..90 and reaching 1024 at 90. The two sorts order
 * indices into Resourse.Object by each object's getPy.
 */
package cn.teldafen.fr2;

import java.util.Random;

public class Maths {

	private static final int[] sin = { 0, 871, 1736, 2588, 3420, 4226, 5000, 5736, 6428, 7071, 7660, 8192, 8660,
			9063, 9397, 9659, 9848, 9962, 10000 };

	public static final int[] SIN = { 0, 17, 35, 53, 71, 89, 107, 124, 142, 160, 177, 195, 212, 230, 247, 265, 282,
			299, 316, 333, 350, 366, 383, 400, 416, 432, 448, 464, 480, 496, 511, 527, 542, 557, 572, 587, 601, 616,
			630, 644, 658, 671, 685, 698, 711, 724, 736, 748, 760, 772, 784, 795, 806, 817, 828, 838, 848, 858, 868,
			877, 886, 895, 904, 912, 920, 928, 935, 942, 949, 955, 962, 968, 973, 979, 984, 989, 993, 997, 1001, 1005,
			1008, 1011, 1014, 1016, 1018, 1020, 1021, 1022, 1023, 1023, 1024 };

	private static Random s_rand = new Random();

	public Maths() {
	}

	public static int Limit(int n, int min, int max) {
		return n > max ? max : n < min ? min : n;
	}

	public static int Max(int n1, int n2) {
		return n1 >= n2 ? n1 : n2;
	}

	/**
	 * Bounds may be given in either order and are inclusive, e.g. Rand(3,1) returns 1, 2 or 3;
	 * equal bounds return that value.
	 */
	public static int Rand(int min, int max) {
		if (max != min) {
			if (max < min) {
				int t = min;
				min = max;
				max = t;
			}
			int r = s_rand.nextInt();
			r = r < 0 ? -r : r;
			r %= (max - min + 1);
			r += min;
			min = r;
		}
		return min;
	}

	/**
	 * Sorts the first n elements ascending in place and returns the same array.
	 */
	public static int[] Up(int s[], int n) {
		for (int i = 0; i < n - 1; i++) {
			for (int ii = i + 1; ii < n; ii++) {
				if (s[ii] < s[i]) {
					int t = s[ii];
					s[ii] = s[i];
					s[i] = t;
				}
			}
		}
		return s;
	}

	/**
	 * Folds the angle into 0..90 and reads sin for x or cos (index 18-k) for y. Signs depend on
	 * the quadrant: x is negative for 0..180, and y is negative outside 90..270. For example,
	 * angle(100, 30, true) gives -100*5000/10000 = -50, and angle(100, 30, false) gives -86.
	 */
	public static int angle(int r, int at, boolean isX) {
		at = at % 360;
		if (at < 0)
			at = at + 360;
		int bt = at;
		if (at > 90 && at <= 180) {
			at = 180 - at;
		} else if (at > 180 && at <= 270) {
			at = at - 180;
		} else if (at > 270 && at <= 360) {
			at = 360 - at;
		}
		// sin table is indexed in 5-degree steps
		int k = at / 5;
		k = isX ? k : 18 - k;
		if (isX) {
			k = bt > 180 ? 1 * r * sin[k] / 10000 : -1 * r * sin[k] / 10000;
		} else {
			k = bt > 90 && bt < 270 ? 1 * r * sin[k] / 10000 : -1 * r * sin[k] / 10000;
		}
		return k;
	}

	/**
	 * Sorts by getPy only among objects in the camera; entries whose object is outside the camera
	 * never move.
	 */
	public static int[] bubbleUp(int[] s) {
		int n = s.length;
		for (int i = 0; i < n - 1; i++) {
			if (Resourse.Object[s[i]].inCamera())

				for (int ii = i + 1; ii < n; ii++) {
					if (Resourse.Object[s[ii]].inCamera()) {
						if (Resourse.Object[s[ii]].getPy() < Resourse.Object[s[i]].getPy()) {
							int t = s[ii];
							s[ii] = s[i];
							s[i] = t;
						}
					}
				}
		}
		return s;
	}

	public static int[] bubbleUpInit(int[] s) {
		int n = s.length;
		for (int i = 0; i < n - 1; i++) {

			for (int ii = i + 1; ii < n; ii++) {

				if (Resourse.Object[s[ii]].getPy() < Resourse.Object[s[i]].getPy()) {
					int t = s[ii];
					s[ii] = s[i];
					s[i] = t;
				}

			}
		}
		return s;
	}

	/**
	 * a must be 0..360, since other values index outside SIN. For example, sin(200) = -SIN[20] =
	 * -350.
	 */
	public static final int cos(int a) {
		return (a <= 90) ? SIN[90 - a]
				: (a <= 180) ? -SIN[a - 90]
						: (a <= 270) ? -SIN[270 - a] :

								SIN[a - 270];
	}

	/**
	 * Big-endian unsigned 16-bit value, e.g. 0x01,0xFF gives 511.
	 */
	public static int getDoubltByte(byte highByte, byte lowByte) {
		return ((getUnsignedByte(highByte) << 8) | getUnsignedByte(lowByte));
	}

	public static short getUnsignedByte(byte b) {
		return (short) (b & 0xFF);
	}

	public static final int sin(int a) {
		return (a <= 90) ? SIN[a]
				: (a <= 180) ? SIN[180 - a]
						: (a <= 270) ? -SIN[a - 180] :

								-SIN[360 - a];
	}
	
}
