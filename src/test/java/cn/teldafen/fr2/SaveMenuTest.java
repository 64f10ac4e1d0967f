package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the script's save menu (opcode 32, after the Taoist's "go on") opens on the save page and saves. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class SaveMenuTest {

	@Test
	public void theScriptOpensTheSaveMenuAndItSaves() throws Exception {
		Device d = new Device().toSaveMenu();
		assertEquals(-1, CGame.rmsIndex[0][3]);
		d.run("wait 2; tap 580 290; wait 2; tap 580 290; wait 2");
		assertTrue("slot 1 saved", CGame.rmsIndex[0][3] != -1);
		d.run("tap 580 290; wait 2; tap 585 20; wait 2; tap 585 20");
		d.until(() -> CGame.s_gameStatus == 10);
	}
}
