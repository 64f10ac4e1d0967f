package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the way to the ending in world 10: the end screen, its wait, then a tap goes on to the title. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class EndingTest {

	@Test
	public void theEndingShowsThenGoesOn() throws Exception {
		Device d = new Device().newGame().throughDoor(150, 260);
		d.talk(150, 260).dialogs(2).boxes(2);
		d.run("wait 5; tap 580 290");
		d.until(() -> CGame.s_gameStatus == 15);
		d.run("tap 580 290");
		assertEquals("a tap before the wait is over does nothing", 15, CGame.s_gameStatus);
		d.run("hold 90 325 40");
		for (int i = 0; i < 40 && CGame.s_gameStatus == 15; i++) {
			d.run("tap 580 290");
		}
		d.until(() -> CGame.s_gameStatus == 4);
	}
}
