package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the door of world 9 leads to world 10 at its entry, and its door leads back. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class DoorTest {

	@Test
	public void doorsLeadBetweenTheWorlds() throws Exception {
		Device d = new Device().newGame().throughDoor(150, 260);
		assertEquals(10, CGame.nowWorldIndex);
		assertEquals(40, Resourse.Object[0].getPx());
		assertEquals(200, Resourse.Object[0].getPy());
		d.throughDoor(30, 260);
		assertEquals(9, CGame.nowWorldIndex);
		assertEquals(752, Resourse.Object[0].getPx());
	}
}
