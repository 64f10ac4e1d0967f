/*
 * Runs one game through the system page: a save to slot 1, a volume change, the help page, a walk,
 * then a load. The save only happens after a second confirm, and rmsIndex[0][3] stays -1 until
 * then. The load must put the hero back at the y he had when saved.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the system page: save to a slot after a confirm, music volume, help, load the slot back. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class SystemTest {

	@Test
	public void saveVolumeHelpAndLoad() throws Exception {
		Device d = new Device().newGame();
		// The hero's y at save time; the final load must restore exactly this value.
		int y = Resourse.Object[0].getPy();
		d.run("tap 50 20; wait 5; tap 30 260; wait 2; tap 580 290; wait 2; tap 580 290; wait 2; tap 580 290; wait 2");
		assertEquals("asks first", -1, CGame.rmsIndex[0][3]);
		d.run("tap 580 290; wait 4");
		assertTrue("saved to slot 1", CGame.rmsIndex[0][3] != -1);
		d.run("tap 580 290; wait 2; tap 90 325; tap 90 325; tap 580 290; wait 2; tap 150 260; wait 2");
		assertEquals(5, Resourse.soundLevel);
		// Level 5 gives volume 5 / 8 = 0.625.
		assertEquals(5 / 8f, d.volume(), 0.01);
		d.run("tap 585 20; wait 2; tap 90 325; tap 580 290; wait 2");
		assertEquals("help", 1, GMenu.point1);
		assertEquals(3, GMenu.point0);
		d.run("tap 585 20; wait 2; tap 585 20; wait 2; tap 585 20; wait 5; hold 90 325 10");
		// The walk must change y, or the final check would pass even if nothing were loaded.
		assertTrue("walked on", Resourse.Object[0].getPy() > y);
		d.run("tap 50 20; wait 5; tap 30 260; wait 2; tap 580 290; wait 2; tap 90 325; tap 580 290; wait 2; tap 580 290");
		// Status 7 is awaited before status 10, so the load has to pass through 7 before the field
		// returns.
		d.until(() -> CGame.s_gameStatus == 7);
		d.until(() -> CGame.s_gameStatus == 10);
		assertEquals("loaded back", y, Resourse.Object[0].getPy());
	}
}
