/*
 * Opens the task hint twice in one game. The first time no task has been taken, so the hint must
 * name task 0. The second time comes after takeTask, and the hint must name task 1. The first
 * dialog is closed by a tap before the task is taken.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the task button shows the current task's hint, and the hint follows the story. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class TaskHintTest {

	@Test
	public void theTaskButtonShowsTheHint() throws Exception {
		Device d = new Device().newGame();
		d.run("tap 589 218; wait 5");
		assertTrue(CGame.openDialog);
		assertEquals(-6, CGame.nowNpcNameId);
		assertEquals("the hint names task 0", 0, CGame.getNowTaskId());
		d.run("tap 320 100; wait 3");
		assertFalse(CGame.openDialog);
		d.takeTask().run("tap 589 218; wait 5");
		assertTrue(CGame.openDialog);
		assertEquals("the chief's task taken: the hint names task 1", 1, CGame.getNowTaskId());
	}
}
