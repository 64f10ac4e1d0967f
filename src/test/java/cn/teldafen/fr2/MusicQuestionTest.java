package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the left soft key answers the music question with music on, at level 4, then the title. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class MusicQuestionTest {

	@Test
	public void leftSoftKeyTurnsMusicOnAndShowsTheTitle() throws Exception {
		Device d = new Device();
		while (CGame.s_gameStatus != 3) {
			d.frames(1);
		}
		d.run("tap 50 340");
		d.until(() -> CGame.s_gameStatus == 4);
		assertEquals(4, Resourse.soundLevel);
		assertEquals(0.5f, d.volume(), 0.001f);
		d.run("tap 320 180; wait 2");
		assertFalse(CGame.firstOpenGame);
	}
}
