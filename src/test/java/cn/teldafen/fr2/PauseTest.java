package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: a paused activity shows the pause screen without music; after resuming a tap goes back, music on. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class PauseTest {

	@Test
	public void pauseThenTapToGoOn() throws Exception {
		Device d = new Device().newGame();
		assertTrue(d.volume() > 0);
		d.run("pause");
		assertEquals(-5, CGame.s_gameStatus);
		assertEquals("the music stops", 0f, d.volume(), 0.001f);
		d.run("resume; wait 5");
		assertEquals(-5, CGame.s_gameStatus);
		d.run("tap 320 180; wait 5");
		assertEquals(10, CGame.s_gameStatus);
		assertTrue(d.volume() > 0);
	}
}
