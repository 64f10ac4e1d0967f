package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The exp and level-up rules that a won fight rests on, on the shipped level curve, up to the cap. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class LevelRulesTest {

	@Test
	public void expRaisesLevelsAtTheCurvesCost() {
		new Device();
		FightingGame.loadFightMonsterArray("fm");
		Hero.initHeroPro();
		Hero.newGameHero();
		Hero.heroLv[0] = 50;
		Hero.heroExp[0] = 0;
		// The cost of a level is (lv-1)^2 + 20 (lv-1) + 100.
		assertEquals(3481, Hero.getLvMaxExp(50));
		assertEquals(100, Hero.getLvMaxExp(1));
		assertEquals("just short of the cost", 0, Hero.checklvUpHero(0, 3480));
		assertEquals(1, Hero.checklvUpHero(0, 3481));
		assertEquals(2, Hero.checklvUpHero(0, 3481 + Hero.getLvMaxExp(51)));
		Hero.addExp(0, 3481 + 10);
		assertEquals(51, Hero.getLV(0));
		assertEquals(10, Hero.getLvNowExp(0));
		Hero.heroLv[0] = 98;
		Hero.heroExp[0] = 0;
		int twoLevels = Hero.getLvMaxExp(98) + Hero.getLvMaxExp(99);
		assertEquals("level 99 is the cap", 1, Hero.checklvUpHero(0, twoLevels));
		Hero.addExp(0, twoLevels);
		assertEquals(99, Hero.getLV(0));
	}
}
