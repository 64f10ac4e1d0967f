// Stand-in for the MIDP porting layer's MIDlet: a J2ME application run as an Android Activity.
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public abstract class MIDlet extends Activity {

	/** The running MIDlet, set when the activity is created. */
	public static MIDlet midlet;
	/** The SIM's subscriber id; this machine has no SIM card, so it is empty. */
	public static String imsi = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		midlet = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		startApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	public boolean platformRequest(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return false;
	}

	public void notifyDestroyed() {
		finish();
	}
}
