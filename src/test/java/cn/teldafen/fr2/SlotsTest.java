package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: a used slot offers load and delete; delete asks first, then the slot is empty and starts a new game. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class SlotsTest {

	@Test
	public void deleteAsksThenEmptiesTheSlot() throws Exception {
		Device d = new Device().newGame().saveAndQuit();
		d.run("tap 580 290; wait 2; tap 580 290; wait 2; tap 90 325; tap 580 290; wait 2");
		assertTrue("not yet deleted", CGame.rmsIndex[0][3] != -1);
		d.run("tap 580 290; wait 2");
		assertEquals(-1, CGame.rmsIndex[0][3]);
		d.run("tap 580 290; wait 2; tap 580 290");
		d.until(() -> CGame.s_gameStatus == 7);
	}
}
