/*
 * In a fight, opens the shop and buys one item 300 for 100, all the money there is. Each further
 * buy then shows the error strip and leaves the money and the bag as they were.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the fight shop sells at double price for money; with too little money it says so. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class FightShopTest {

	@Test
	public void buyingTakesMoneyUntilThereIsTooLittle() throws Exception {
		Device d = new Device().newGame().toFight();
		int count = Device.bag(300);
		// This tap on the fight screen opens the shop, status 11.
		d.run("tap 48 88; wait 3");
		assertEquals("the fight shop", 11, CGame.s_gameStatus);
		d.run("tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("twice the price of 50", 0, Hero.getMoney());
		assertEquals(count + 1, Device.bag(300));
		// Tries at most four more buys and stops as soon as the error strip shows.
		for (int i = 0; i < 4 && !Draw.isErrorMessage; i++) {
			d.run("tap 580 290; wait 3");
		}
		assertTrue("too little money", Draw.isErrorMessage);
		assertEquals(0, Hero.getMoney());
		assertEquals(count + 1, Device.bag(300));
	}
}
