/*
 * Presses the volume keys during play and checks that Resourse.soundLevel stays in 0..8 and the
 * music volume is level / 8. One up gives 5, and five more would reach 10 but stop at 8. Ten downs
 * stop at 0, and two ups give 2, which the sound page then shows at volume 0.25.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the volume keys set the music level within 0..8 while playing; the sound page shows it. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class VolumeKeysTest {

	@Test
	public void levelStaysWithinZeroToEight() throws Exception {
		Device d = new Device().newGame();
		d.run("key VOLUME_UP; wait 2");
		assertEquals(5, Resourse.soundLevel);
		assertEquals(5 / 8f, d.volume(), 0.01f);
		for (int i = 0; i < 5; i++) {
			d.run("key VOLUME_UP");
		}
		assertEquals(8, Resourse.soundLevel);
		for (int i = 0; i < 10; i++) {
			d.run("key VOLUME_DOWN");
		}
		assertEquals(0, Resourse.soundLevel);
		d.run("key VOLUME_UP; key VOLUME_UP; wait 2");
		d.run("tap 50 20; wait 5; tap 30 260; wait 2; tap 580 290; wait 2; tap 90 325; tap 90 325; tap 580 290; wait 3");
		assertEquals("the sound page", 1, GMenu.point1);
		assertEquals(2, Resourse.soundLevel);
		assertEquals(2 / 8f, d.volume(), 0.01f);
	}
}
