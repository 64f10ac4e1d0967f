/*
 * Opens the instant-kill purchase page during a fight and backs out without paying. It then checks
 * that the fight resumes with every enemy still there and no win set.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the instant-kill button opens its purchase page and, unpaid, returns to the fight. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class KillTest {

	@Test
	public void unpaidInstantKillReturnsToTheFight() throws Exception {
		Device d = new Device().newGame().toFight();
		// The enemy count is read before the page opens, so the later assert shows no enemy was
		// removed.
		int enemies = FightingGame.f_E_Max;
		d.run("tap 575 80; wait 3");
		// Status -2 with smsPage naming which page is open.
		assertEquals(-2, CGame.s_gameStatus);
		assertEquals(CGame.isCheatWinPage, CGame.smsPage);
		d.run("tap 50 340; wait 5; tap 585 340; wait 3");
		// Status 8 is the fight, as the loop condition in the loss test also uses.
		assertEquals(8, CGame.s_gameStatus);
		assertFalse(CGame.checkPay(CGame.smsKillEnemyId));
		assertEquals(enemies, FightingGame.f_E_Max);
		assertTrue(FightingGame.attackState != FightingGame.SET_WIN);
	}
}
