package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: fleeing a normal fight succeeds or fails by chance; success returns to the field. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class FleeTest {

	@Test
	public void fleeingEndsTheFightSooner() throws Exception {
		Device d = new Device().newGame().toFight();
		for (int i = 0; i < 30 && CGame.s_gameStatus == 8; i++) {
			if (Draw.isErrorMessage) {
				d.run("tap 320 340");
			} else if (FightingGame.attackState == FightingGame.SET_HERO) {
				d.run("tap 48 290");
			}
			d.run("wait 10");
		}
		d.until(() -> CGame.s_gameStatus == 10);
		assertEquals(9, CGame.nowWorldIndex);
	}
}
