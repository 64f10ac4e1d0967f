// Stand-in for the porting layer's messaging: whether a text message can be sent, read from the
// phone's own state.
package javax.wireless.messaging;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;

public abstract class MessageConnection {

	private static TelephonyManager telephony;

	public static void initSms(Context context) {
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** Whether a SIM card is in place and ready. */
	public static boolean isSim() {
		return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static boolean isAirplaneModeOn(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	public abstract void send(Object message) throws IOException;
}
