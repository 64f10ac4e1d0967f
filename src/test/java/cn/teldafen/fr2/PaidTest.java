package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job (tests only): with their items set to paid, box 600 opens and the scene 1 gate lets the stele speak. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class PaidTest {

	@Test
	public void paidGatesOpen() throws Exception {
		Device d = new Device().newGame().throughDoor(150, 260);
		CGame.smsIdIndex[0] = -100;
		CGame.smsIdIndex[2] = -100;
		d.run("hold 90 325 8; tap 580 290; wait 10");
		assertTrue(CGame.getBoxOpen((short) 600));
		d.closeDialogs();
		assertEquals(1, Device.bag(302));
		d.run("hold 90 205 12; tap 580 290");
		d.until(() -> CGame.openDialog);
		assertEquals("the stele speaks", 2, CGame.nowNpcNameId);
	}
}
