package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job: SMS billing with a carrier IMSI: the pre-send page; without a SIM sending fails and the
 * failure page offers retry or no. With a SIM (tests only) the text messages go out at the
 * chosen item's price and fly is bought.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class SmsTest {

	@Test
	public void failRetryNoThenPaidWithASim() throws Exception {
		Device d = new Device().newGame();
		MIDlet.imsi = "460010123456789";
		d.run("tap 528 233; wait 5");
		assertEquals(0, CGame.smsState);
		d.run("tap 50 340; wait 10");
		assertEquals("no SIM: failed", -3, CGame.smsState);
		d.run("tap 50 340; wait 10");
		assertEquals("retried and failed", -3, CGame.smsState);
		d.run("tap 585 340; wait 5");
		assertEquals(10, CGame.s_gameStatus);
		assertFalse(CGame.checkPay(1));
		TelephonyManager phone = d.activity.getSystemService(TelephonyManager.class);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		d.run("tap 528 233; wait 5; tap 50 340; wait 10");
		assertEquals("bought", -2, CGame.smsState);
		assertTrue(CGame.checkPay(1));
		d.run("tap 50 340").until(() -> CGame.s_gameStatus == 10);
		d.run("wait 5; tap 528 233");
		d.until(() -> CGame.isHeroFly);
	}
}
