/*
 * Moves the hero, saves and quits, then loads the save and checks the world, x, y and task 0
 * against the stored values.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: a saved game loads back into its world, position and task states. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class LoadTest {

	@Test
	public void loadingPutsTheHeroBack() throws Exception {
		Device d = new Device().newGame();
		d.run("hold 90 325 4");
		// The y is read after the move, so the assert proves the moved position was stored, not
		// the starting one.
		int y = Resourse.Object[0].getPy();
		d.saveAndQuit();
		// Zeroing task 0 means the later value of 2 can only come from the loaded save.
		CGame.taskState[0] = 0; // as after a restart
		d.run("tap 580 290; wait 2; tap 580 290; wait 2; tap 580 290");
		d.until(() -> CGame.s_gameStatus == 10);
		assertEquals(9, CGame.nowWorldIndex);
		assertEquals(260, Resourse.Object[0].getPx());
		assertEquals(y, Resourse.Object[0].getPy());
		assertEquals("task 0 under way", 2, CGame.taskState[0]);
	}
}
