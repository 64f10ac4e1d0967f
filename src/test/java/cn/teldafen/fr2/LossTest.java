/*
 * Enters a fight with the hero at 1 HP and 0 attack, then plays rounds until the fight status 8
 * ends. The loss must land on the revival page and stay unpaid there, and declining it leads back
 * to the main menu.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: a lost fight offers revival on its purchase page; it stays unpaid and declining it ends at the main menu. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class LossTest {

	@Test
	public void declinedRevivalEndsAtTheMainMenu() throws Exception {
		Device d = new Device().newGame().toFight();
		Hero.n_heroPro[0][Hero.p_HP] = 1;
		Hero.f_heroPro[0][Hero.p_ATK] = 0;
		// The 100-round cap stops the test from hanging if the fight never ends.
		for (int i = 0; i < 100 && CGame.s_gameStatus == 8; i++) {
			// An error message would block further input, so it is dismissed first.
			if (Draw.isErrorMessage) {
				d.run("tap 320 340");
			} else if (FightingGame.attackState == FightingGame.SET_HERO) {
				d.run("tap 537 193; wait 2").target(0);
			}
			d.run("wait 5");
		}
		assertEquals(-2, CGame.s_gameStatus);
		assertEquals(CGame.isRelivePage, CGame.smsPage);
		d.run("tap 50 340; wait 5");
		assertFalse("unpaid", CGame.checkPay(CGame.smsReliveId));
		// The status is still -2 after the unpaid attempt, so only the next tap leaves the page.
		assertEquals(-2, CGame.s_gameStatus);
		d.run("tap 585 340");
		d.until(() -> CGame.s_gameStatus == 4);
	}
}
