package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the villager's script leads to a boss fight that cannot be fled; after the win his film goes on. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class BossTest {

	@Test
	public void theBossFightCannotBeFledAndTheFilmGoesOnAfterTheWin() throws Exception {
		Device d = new Device().newGame();
		d.run("hold 150 260 8").talk(90, 205).dialogs(2).run("wait 5; tap 580 290").dialogs(1);
		d.closeDialogs();
		assertEquals(1, CGame.taskState[1]);
		d.talk(90, 205).dialogs(1).heroTurn();
		assertTrue(CGame.isBossFightingLoop);
		d.run("tap 48 290; wait 10");
		assertEquals("no fleeing from a boss", 8, CGame.s_gameStatus);
		d.heroTurn().winFight();
		for (int i = 0; i < 20 && CGame.s_gameStatus == 8; i++) {
			d.run("wait 5; tap 580 290");
		}
		d.closeDialogs();
		assertEquals("the film went on", 3, CGame.taskState[1]);
	}
}
