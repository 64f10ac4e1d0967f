// Stand-in for the billing SDK, which is not rebuilt: it answers unpaid, so a purchase is never
// reported to the game as paid.
package com.argtfuqian;

import android.content.Context;

public class FuQianInterfaceAgent {

	public static void Init(Context context, FuQianInterface cb) {
	}

	/** Starts a purchase of the given item; unpaid, so the callback is never told of a payment. */
	public static boolean StartWeb(Context context, int item) {
		return false;
	}
}
