package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The fight rules for a hero whose slot is not his id: hero 2 joins first and fights in slot 1. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class PartyFightTest {

	@Test
	public void aHeroInAnotherSlotFightsByHisOwnStats() throws Exception {
		Device d = new Device().newGame();
		Hero.addFollowHero((byte) 2);
		// Hero 1, out of the party, is level 1 and dodges every blow; hero 2 is level 50, as the leader.
		Hero.heroLv[1] = 1;
		Hero.f_heroPro[1][Hero.p_ESC] = 100;
		d.toFight();
		int hp = Hero.n_heroPro[2][Hero.p_HP], exp0 = Hero.heroExp[0], exp2 = Hero.heroExp[2];
		short atk0 = Hero.f_heroPro[0][Hero.p_ATK], atk2 = Hero.f_heroPro[2][Hero.p_ATK];
		Hero.f_heroPro[0][Hero.p_ATK] = Hero.f_heroPro[2][Hero.p_ATK] = 0;
		for (int i = 0; i < 100 && Hero.n_heroPro[2][Hero.p_HP] == hp; i++) {
			if (FightingGame.attackState == FightingGame.SET_HERO) {
				d.run("tap 537 193; wait 2").target(0);
			}
			d.run("wait 5");
		}
		assertTrue("hero 2 is hit by his own dodge chance", Hero.n_heroPro[2][Hero.p_HP] < hp);
		Hero.f_heroPro[0][Hero.p_ATK] = atk0;
		Hero.f_heroPro[2][Hero.p_ATK] = atk2;
		d.winFight();
		for (int i = 0; i < 20 && CGame.s_gameStatus == 8; i++) {
			d.run("wait 5; tap 580 290");
		}
		assertEquals("the exp of his own level", Hero.heroExp[0] - exp0, Hero.heroExp[2] - exp2);
	}
}
