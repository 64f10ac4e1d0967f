package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: with music off, the menu's exit, confirmed, ends the game loop and the activity. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class ExitTest {

	@Test
	public void exitEndsTheGameAndTheActivity() throws Exception {
		Device d = new Device().toMenu(false);
		assertEquals(0, Resourse.soundLevel);
		assertEquals(0f, d.volume(), 0.001f);
		d.run("tap 30 260; wait 1; tap 580 290; wait 2");
		assertEquals(12, CGame.s_gameStatus);
		d.run("tap 580 290; wait 5");
		assertTrue(d.activity.isFinishing());
	}
}
