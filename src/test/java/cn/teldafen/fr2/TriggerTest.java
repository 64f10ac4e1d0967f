package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: walking into a trigger plays its film, then the field again; it fires once. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class TriggerTest {

	@Test
	public void theTriggerPlaysItsFilm() throws Exception {
		Device d = new Device().newGame();
		d.run("hold 150 260 50");
		d.touchDown(90, 205);
		d.until(() -> CGame.s_gameStatus == 9);
		d.touchUp(90, 205);
		d.closeDialogs();
		assertFalse(CGame.isTriggerOpen((byte) 0));
	}
}
