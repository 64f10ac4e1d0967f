/*
 * Opens three gates from the field and closes each with the right soft key, then checks that
 * nothing was granted. The fly gate (page -1) leaves the hero where he was. The money gate (page
 * -6) returns to the shop with 50 left. The ling qi gate (page -12) returns to the garden. Each
 * gate is closed at (585, 340).
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: unpaid gates on the field open their single-item page and go back: fly, too little money, too little ling qi. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class FieldGatesTest {

	@Test
	public void eachGateReturnsClosed() throws Exception {
		Device d = new Device().newGame();
		// Hero 0's y is kept to prove the closed fly gate did not move him.
		int y = Resourse.Object[0].getPy();
		d.run("tap 528 233; wait 5");
		assertEquals(-2, CGame.s_gameStatus);
		assertEquals(-1, CGame.smsPage);
		d.run("tap 585 340; wait 5");
		assertEquals(10, CGame.s_gameStatus);
		assertFalse("no flight", CGame.isHeroFly);
		assertEquals(y, Resourse.Object[0].getPy());
		// Two of medicine 300 cost 100, more than the 100 less 50 spent on the first.
		d.run("tap 585 20; wait 5; tap 90 205; wait 2; tap 580 290; wait 3; tap 90 325; wait 2; tap 580 290; wait 3");
		d.run("tap 580 290; wait 3; tap 580 290; wait 3; tap 320 100; wait 3; tap 580 290; wait 3; tap 150 260; wait 2; tap 580 290; wait 3");
		d.run("tap 320 100; wait 5");
		// Page -6 is the gate a shop buy opens when the money is too little.
		assertEquals(-6, CGame.smsPage);
		d.run("tap 585 340; wait 5");
		assertEquals("back in the shop", 11, CGame.s_gameStatus);
		assertEquals(50, Hero.getMoney());
		// Setting ling qi to zero makes the garden step open its gate, page -12.
		GMenu.LingQi = 0;
		d.run("tap 585 20; wait 3; tap 585 20; wait 3; tap 585 20; wait 5");
		d.run("tap 504 291; wait 5; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		d.run("tap 320 100; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 320 100; wait 5");
		assertEquals(-12, CGame.smsPage);
		d.run("tap 585 340; wait 5");
		assertEquals("back in the garden", 11, CGame.s_gameStatus);
		// The plant bag's first count is still 1 after the gate is closed.
		assertEquals(1, Plant.palntBag[0][0]);
	}
}
