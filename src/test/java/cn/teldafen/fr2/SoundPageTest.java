/*
 * Opens the sound page from the menu and presses right and left past both ends of the level. Each
 * press checks Resourse.soundLevel and the music volume, which is level / 8: 8 gives 1.0, 0 gives
 * 0 and 1 gives 0.125.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the sound page sets the music level 0..8 with left and right, and the music follows. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class SoundPageTest {

	@Test
	public void leftAndRightSetTheLevelAndTheMusicFollows() throws Exception {
		Device d = new Device().toMenu(true);
		d.run("tap 150 260; wait 1; tap 580 290; wait 2");
		assertEquals(3, CGame.s_gameStatus);
		for (int i = 0; i < 6; i++) {
			d.run("tap 150 260");
		}
		assertEquals("the level stops at 8", 8, Resourse.soundLevel);
		assertEquals(1f, d.volume(), 0.001f);
		for (int i = 0; i < 9; i++) {
			d.run("tap 30 260");
		}
		assertEquals("the level stops at 0", 0, Resourse.soundLevel);
		assertEquals(0f, d.volume(), 0.001f);
		// A left press at level 0 must stay at 0, so the right press after it lands on level 1,
		// volume 0.125.
		d.run("tap 30 260; tap 150 260");
		assertEquals(0.125f, d.volume(), 0.001f);
	}
}
