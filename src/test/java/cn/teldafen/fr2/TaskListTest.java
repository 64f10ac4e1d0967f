/*
 * Opens the tasks page twice in one game. At the start one task is met: the cursor must stay on it
 * when moved down, and OK opens a hint dialog whose close returns to status 11. After takeTask two
 * tasks are met, with taskState -1 for task 0, drawn as done, and 1 for task 1, drawn as under
 * way.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the tasks page lists the tasks met so far, done or under way; OK shows a task's hint. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class TaskListTest {

	@Test
	public void theListAndAHint() throws Exception {
		Device d = new Device().newGame();
		d.run("tap 50 20; wait 5; tap 30 260; tap 30 260; wait 2; tap 580 290; wait 3");
		assertEquals("one task met", 1, CGame.getTaskLength());
		d.run("tap 90 325; wait 2");
		assertEquals("the cursor stays on it", 0, GMenu.point1);
		d.run("tap 580 290; wait 5");
		assertTrue(CGame.openDialog);
		assertEquals(-6, CGame.nowNpcNameId);
		d.run("tap 320 100; wait 5");
		assertFalse(CGame.openDialog);
		assertEquals(11, CGame.s_gameStatus);
		d.run("tap 585 20; wait 2; tap 585 20; wait 5").takeTask();
		d.run("tap 50 20; wait 5; tap 30 260; tap 30 260; wait 2; tap 580 290; wait 3");
		assertEquals("two tasks met", 2, CGame.getTaskLength());
		assertEquals("task 0 is drawn done", -1, CGame.taskState[0]);
		assertEquals("task 1 is drawn under way", 1, CGame.taskState[1]);
	}
}
