/*
 * Confirms three main-menu entries in turn and checks the status each opens: 16 for the save
 * slots, 12 for exit and 5 for help.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the main menu moves left and right through its entries and opens the chosen one. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class MainMenuTest {

	@Test
	public void movesThroughTheEntriesAndOpensThem() throws Exception {
		Device d = new Device().toMenu(true);
		d.run("tap 580 290; wait 2");
		assertEquals("start opens the save slots", 16, CGame.s_gameStatus);
		// Setting status 4 returns straight to the menu, so the next left move starts from the
		// start entry.
		CGame.SetGameStatus(4);
		d.run("tap 30 260; wait 1; tap 580 290; wait 2");
		assertEquals("left from start wraps to exit", 12, CGame.s_gameStatus);
		d.run("tap 585 20; wait 2; tap 150 260; tap 150 260; tap 150 260; wait 1; tap 580 290; wait 2");
		assertEquals("right from exit wraps to start, then sound and help", 5, CGame.s_gameStatus);
	}
}
