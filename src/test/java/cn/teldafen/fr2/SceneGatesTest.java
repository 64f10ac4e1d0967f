/*
 * Goes through the door and confirms at box 600 and then at the scene 1 gate, both unpaid. Each
 * opens its purchase page (-4 and -5), and backing out leaves the box shut, item 302 absent and
 * the stele silent.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: unpaid, box 600 and the scene 1 gate (script opcode 99) open their page, go back and stay closed. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class SceneGatesTest {

	@Test
	public void boxAndSceneGateStayClosed() throws Exception {
		Device d = new Device().newGame().throughDoor(150, 260);
		d.run("hold 90 325 8; tap 580 290; wait 5");
		assertEquals(-2, CGame.s_gameStatus);
		assertEquals(-4, CGame.smsPage);
		d.run("tap 585 340; wait 5");
		assertEquals(10, CGame.s_gameStatus);
		assertFalse(CGame.getBoxOpen((short) 600));
		// No item 302 in the bag, so the closed box gave nothing.
		assertEquals(0, Device.bag(302));
		d.run("hold 90 205 12; tap 580 290; wait 5");
		assertEquals(-2, CGame.s_gameStatus);
		assertEquals(-5, CGame.smsPage);
		assertFalse(CGame.checkPay(0));
		d.run("tap 585 340");
		d.until(() -> CGame.s_gameStatus == 10);
		// The extra wait gives a dialog time to open if the gate were to let the stele speak.
		d.run("wait 10");
		assertFalse("the stele says nothing", CGame.openDialog);
	}
}
