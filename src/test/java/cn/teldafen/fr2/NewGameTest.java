package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: a new game loads, plays its opening film once, and leaves the hero on the field of world 9. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class NewGameTest {

	@Test
	public void theOpeningFilmLeadsToTheField() throws Exception {
		Device d = new Device().newGame();
		assertEquals(10, CGame.s_gameStatus);
		assertEquals(9, CGame.nowWorldIndex);
		assertEquals(260, Resourse.Object[0].getPx());
		assertEquals(240, Resourse.Object[0].getPy());
		assertTrue(Resourse.Object[0].isVisible());
		assertFalse("the film plays once", CGame.isFilmOpen((byte) 0));
	}
}
