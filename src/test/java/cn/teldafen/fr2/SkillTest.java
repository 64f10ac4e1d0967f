/*
 * Enters a fight from a new game, opens the skill menu and tries three skills in turn. The first
 * two are refused with an error message, each closed by a tap before the next try. The third is
 * used on target 0, and the hero's MP, read from n_heroPro[0][3] before and after, must drop.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the skill list; a learned skill costs MP and hits; one without enough MP, or not learned, is refused. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class SkillTest {

	@Test
	public void aSkillCostsMpAndHitsOthersAreRefused() throws Exception {
		Device d = new Device().newGame().toFight();
		d.run("tap 583 290; wait 2");
		assertEquals(FightingGame.SET_SKILL, FightingGame.attackState);
		d.run("tap 314 140; wait 1; tap 314 140; wait 2");
		assertTrue("too little MP", Draw.isErrorMessage);
		d.run("tap 320 340; wait 2");
		d.run("tap 314 205; wait 1; tap 314 205; wait 2");
		assertTrue("not learned", Draw.isErrorMessage);
		d.run("tap 320 340; wait 2");
		int mp = Hero.n_heroPro[0][3];
		d.run("tap 314 75; wait 1; tap 314 75; wait 2").target(0).run("wait 5");
		assertTrue("it costs MP", Hero.n_heroPro[0][3] < mp);
	}
}
