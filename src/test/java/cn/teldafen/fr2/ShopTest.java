/*
 * Plays the shop from a new game through scripted taps and checks money, bag counts and game
 * status after each step. All steps share one game, so each script starts from the state the one
 * before left. Money goes to 125 after the sale and to 75 after buying medicine 300 back. It stays
 * at 75 after stone 0, then stays at 75 when a purchase of two is refused. Every shop visit begins
 * with OPEN, so the visits all open the same way.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the purchase list's free shop entry: sell for half price, buy for money, too little money says so. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class ShopTest {

	/**
	 * Shared opening taps for each shop visit; several scripts append to it, so changing it moves
	 * every visit at once.
	 */
	private static final String OPEN = "tap 585 20; wait 5; tap 90 205; wait 2; tap 580 290; wait 3; ";

	@Test
	public void sellBuyAndTooLittleMoney() throws Exception {
		Device d = new Device().newGame();
		d.run(OPEN + "tap 580 290; wait 3");
		d.run("tap 90 205; wait 2; tap 150 260; tap 150 260; wait 2; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("medicine 300 sold for half of 50", 125, Hero.getMoney());
		assertEquals(4, Device.bag(300));
		d.run("tap 320 100; wait 3; tap 585 20; wait 3; tap 585 20; wait 3");
		assertEquals("back on the purchase list", -2, CGame.s_gameStatus);
		d.run("tap 90 205; wait 2; tap 580 290; wait 3; tap 90 325; wait 2; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("bought for 50", 75, Hero.getMoney());
		assertEquals(5, Device.bag(300));
		d.run("tap 320 100; wait 3; tap 585 20; wait 3; tap 585 20; wait 3; tap 585 20; wait 5");
		assertEquals(10, CGame.s_gameStatus);
		d.run("tap 50 20; wait 5; tap 585 20; wait 5");
		// A later open and close of the game menu must not undo the return to the field, so status
		// 10 is checked again.
		assertEquals("a later close of the game menu stays on the field", 10, CGame.s_gameStatus);
		// A ling qi purchase opened and cancelled, then stone 0 bought for 100: the stone comes.
		Hero.Shop = java.util.Arrays.copyOf(Hero.Shop, Hero.Shop.length + 1);
		// Adds the entry {401, 1} by copying Shop one element longer; Shop is static Hero state,
		// so the extra entry stays for the rest of this game.
		Hero.Shop[Hero.Shop.length - 1] = new short[] { 401, 1 };
		Hero.changeMoney(100);
		// Saved so that the later check shows the opened-then-cancelled ling qi purchase left
		// LingQi unchanged.
		int lingQi = GMenu.LingQi;
		d.run(OPEN + "tap 90 325; wait 2; tap 580 290; wait 3; tap 90 205; wait 2; tap 150 260; wait 2; tap 90 325; wait 2; tap 580 290; wait 3; tap 585 20; wait 3");
		d.run("tap 90 205; wait 2; tap 150 260; wait 2; tap 90 325; wait 2; tap 580 290; wait 3; tap 580 290; wait 3");
		// Money is 75 again: the 100 from changeMoney pays for stone 0 at 100, and the cancelled
		// purchase costs nothing.
		assertEquals(75, Hero.getMoney());
		assertEquals("stone 0, not ling qi", 1, Device.bag(0));
		assertEquals(lingQi, GMenu.LingQi);
		d.run("tap 320 100; wait 3; tap 585 20; wait 3; tap 585 20; wait 3; tap 585 20; wait 5");
		d.run(OPEN + "tap 90 325; wait 2; tap 580 290; wait 3; tap 580 290; wait 3; tap 150 260; wait 2; tap 580 290; wait 3");
		// With 75 left, a purchase of two (100 by the message) is refused: an error is shown and
		// both money and the medicine count stay as before.
		assertTrue("two cost 100", Draw.isErrorMessage);
		assertEquals(75, Hero.getMoney());
		assertEquals(5, Device.bag(300));
	}
}
