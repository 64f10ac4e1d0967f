package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job: the villager's script leads to a boss fight that cannot be fled; after the win his film goes on
 * and the story's tasks move on: task 2 in world 10, task 3 with the Taoist's talk.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class BossTest {

	@Test
	public void theBossFightCannotBeFledAndTheFilmGoesOnAfterTheWin() throws Exception {
		Device d = new Device().newGame().takeTask();
		assertEquals(1, CGame.taskState[1]);
		d.talk(90, 205).dialogs(1).heroTurn();
		assertTrue(CGame.isBossFightingLoop);
		d.run("tap 48 290; wait 10");
		assertEquals("no fleeing from a boss", 8, CGame.s_gameStatus);
		d.heroTurn().winFight();
		for (int i = 0; i < 20 && CGame.s_gameStatus != 10; i++) {
			d.run("wait 5; tap 580 290");
		}
		assertEquals("the film went on: task 1 done", -1, CGame.taskState[1]);
		assertEquals("task 2 under way", 2, CGame.getNowTaskId());
		d.run("hold 90 325 6").throughDoor(150, 260);
		assertEquals("in world 10 task 2 is done", -1, CGame.taskState[2]);
		assertEquals("task 3 under way", 3, CGame.getNowTaskId());
		d.talk(150, 260).dialogs(2).boxes(2);
		assertEquals("the Taoist found: task 3 done", -1, CGame.taskState[3]);
		assertEquals("his offer of the ending under way", 4, CGame.getNowTaskId());
	}
}
