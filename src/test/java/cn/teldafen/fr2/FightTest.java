package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Jobs: a map enemy starts a fight of 1 to 3 enemies; attacks hit; the win pays exp and money and returns to the field. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class FightTest {

	@Test
	public void attackUntilTheWinThenBackToTheField() throws Exception {
		Device d = new Device().newGame().toFight();
		assertTrue(FightingGame.f_E_Max >= 1 && FightingGame.f_E_Max <= 3);
		int exp = Hero.heroExp[0], money = Hero.getMoney();
		d.winFight();
		assertEquals(FightingGame.SET_WIN, FightingGame.attackState);
		for (int i = 0; i < 20 && CGame.s_gameStatus == 8; i++) {
			d.run("wait 5; tap 580 290");
		}
		d.until(() -> CGame.s_gameStatus == 10);
		assertTrue("exp", Hero.heroExp[0] > exp || Hero.getLV(0) > 50);
		assertTrue("money", Hero.getMoney() > money);
	}
}
