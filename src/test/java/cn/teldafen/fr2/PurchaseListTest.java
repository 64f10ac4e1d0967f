/*
 * Opens the purchase list from the field and moves its selection down and up, wrapping at the top.
 * It then confirms an entry, which stays unpaid and returns to the field, and after closing the
 * list checks that music still plays.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the purchase list scrolls; a confirmed item asks the billing stand-in, stays unbought and returns; back returns. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class PurchaseListTest {

	@Test
	public void scrollConfirmUnpaidAndBack() throws Exception {
		Device d = new Device().newGame();
		d.run("tap 585 20; wait 5");
		assertEquals(-2, CGame.s_gameStatus);
		assertTrue(CGame.isSmsMenu);
		d.run("tap 90 325; wait 2; tap 90 325; wait 2");
		assertEquals(2, CGame.smsId);
		d.run("tap 90 205; wait 2; tap 90 205; wait 2; tap 90 205; wait 2");
		// Starting from index 2, three upward moves go to 1, then 0, then wrap to 8, the last of
		// the nine entries.
		assertEquals("wraps to the last entry", 8, CGame.smsId);
		d.run("tap 90 325; wait 2; tap 580 290; wait 5");
		// The unpaid purchase goes back to status 10 instead of the list, and item 1 stays
		// unbought.
		assertEquals("unpaid: back on the field", 10, CGame.s_gameStatus);
		assertFalse(CGame.checkPay(1));
		d.run("tap 585 20; wait 5; tap 585 20; wait 5");
		assertEquals(10, CGame.s_gameStatus);
		assertTrue(d.volume() > 0);
	}
}
