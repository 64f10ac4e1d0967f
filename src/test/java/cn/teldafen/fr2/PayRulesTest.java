/*
 * Calls the purchase checks directly. checkPay treats an index below -99 as bought, but item 3
 * follows hero 0's level instead. checkPayScene gates only scene 1 and opens page -5 while unpaid.
 * interSmsPage maps each page to one item, and page 1 to the list.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The rules the purchase gates rest on: checkPay, checkPayScene and the page each gate routes to. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class PayRulesTest {

	@Test
	public void checksAndRouting() throws Exception {
		new Device().until(() -> CGame.s_gameStatus == 3);
		assertFalse(CGame.checkPay(1));
		CGame.smsIdIndex[1] = -100;
		assertTrue("below -99 is bought", CGame.checkPay(1));
		CGame.smsIdIndex[3] = -100;
		Hero.heroLv[0] = 50;
		assertFalse("item 3 follows the level", CGame.checkPay(3));
		// At level 50 the failed check also resets item 3's index to 0, yet level 96 alone then
		// makes it bought.
		assertEquals(0, CGame.smsIdIndex[3]);
		Hero.heroLv[0] = 96;
		assertTrue(CGame.checkPay(3));

		assertTrue("only scene 1 is gated", CGame.checkPayScene(2));
		// With billing off, scene 1 passes unpaid. Billing is switched back on for the checks
		// after it.
		CGame.smsOn = false;
		assertTrue("billing off", CGame.checkPayScene(1));
		CGame.smsOn = true;
		assertFalse(CGame.checkPayScene(1));
		// The failed check itself switches to the purchase page, with status -2, page -5, item 0
		// and return page 3.
		assertEquals(-2, CGame.s_gameStatus);
		assertEquals(-5, CGame.smsPage);
		assertEquals("its item", 0, CGame.smsArray[0]);
		assertEquals("and the way back", 3, CGame.smsRetrunPage);
		CGame.smsIdIndex[0] = -100;
		assertTrue(CGame.checkPayScene(1));

		// Each pair is a page and the one item it offers. These pages show a single item, so
		// isSmsMenu stays false.
		int[][] pageItems = { { -1, 1 }, { -2, 10 }, { -4, 2 }, { -6, 5 }, { -7, 9 }, { -12, 8 } };
		for (int[] pageItem : pageItems) {
			CGame.interSmsPage(pageItem[0], true);
			assertEquals(pageItem[1], CGame.smsArray[0]);
			assertFalse(CGame.isSmsMenu);
		}
		CGame.interSmsPage(1, true);
		assertTrue("the list", CGame.isSmsMenu);
		assertEquals(9, CGame.smsArray.length);
		assertEquals("ends with the shop", 12, CGame.smsArray[8]);
	}
}
