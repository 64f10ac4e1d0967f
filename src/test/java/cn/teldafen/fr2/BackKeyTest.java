/*
 * Checks the back key's exit dialog twice: after "no", play returns to the field (status 10) and
 * the activity stays open; after "yes", the activity is finishing.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the back key asks "exit?": no goes on playing, yes ends the activity. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class BackKeyTest {

	@Test
	public void noGoesOnYesEnds() throws Exception {
		Device d = new Device().newGame();
		d.run("key BACK; wait 2; dialog no; wait 2; tap 320 180; wait 5");
		assertEquals(10, CGame.s_gameStatus);
		assertFalse(d.activity.isFinishing());
		// Walks with the pad key between the two presses, so the second dialog comes up during
		// field play.
		d.run("hold 90 325 4");
		d.run("key BACK; wait 2; dialog yes; wait 2");
		assertTrue(d.activity.isFinishing());
	}
}
