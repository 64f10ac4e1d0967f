/*
 * Walks the hero into the villager and talks with him twice in one game, once for each branch of
 * his choice. The first talk answers no and must leave taskState[1] at 0. The second talk answers
 * yes and must give the task, items 302, 200 (twice) and 0, plus 500 money and 100 ling qi. Money
 * and LingQi are read between the two talks, so only the second talk's rewards count.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: talking to the villager: face bubble, paged dialog, a choice with two branches, task and rewards. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class TalkTest {

	@Test
	public void theVillagerTalksGivesATaskAndRewards() throws Exception {
		Device d = new Device().newGame();
		d.run("hold 150 260 8; hold 90 205 10; wait 2");
		assertTrue("touching him shows the face bubble", Resourse.Ob_Face.isVisible());
		assertEquals(0, CGame.nowNpcNameId);
		d.run("tap 580 290; wait 20");
		assertTrue(CGame.openDialog);
		d.run("tap 320 100; wait 5");
		assertTrue("a second page", CGame.openDialog);
		d.run("tap 320 100; wait 5; tap 90 325; tap 580 290; wait 5; tap 320 100; wait 5");
		assertEquals("no: he waits, and the task is not given", 0, CGame.taskState[1]);
		int money = Hero.getMoney();
		int lingQi = GMenu.LingQi;
		d.run("tap 580 290; wait 20; tap 320 100; wait 5; tap 320 100; wait 5; tap 580 290; wait 5; tap 320 100; wait 5");
		// Seven more page taps, 8 frames each, get through the remaining pages before the field
		// status and the closed dialog are checked.
		for (int i = 0; i < 7; i++) {
			d.run("tap 320 100; wait 8");
		}
		assertEquals("yes: the task", 1, CGame.taskState[1]);
		assertEquals(1, Device.bag(302));
		assertEquals(2, Device.bag(200));
		assertEquals(1, Device.bag(0));
		assertEquals(money + 500, Hero.getMoney());
		assertEquals(lingQi + 100, GMenu.LingQi);
		assertEquals(10, CGame.s_gameStatus);
		assertFalse(CGame.openDialog);
	}
}
