package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the game menu opens on its status tab, left and right wrap over the tabs, back returns to the field. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class MenuTest {

	@Test
	public void openMoveAndClose() throws Exception {
		Device d = new Device().newGame();
		d.run("tap 50 20; wait 5");
		assertEquals(11, CGame.s_gameStatus);
		assertEquals(0, GMenu.gMenu_index1);
		d.run("tap 30 260; wait 2");
		assertEquals("wraps to the system tab", 6, GMenu.gMenu_index1);
		d.run("tap 150 260; tap 150 260; wait 2");
		assertEquals(1, GMenu.gMenu_index1);
		d.run("tap 30 260; wait 2; tap 580 290; wait 2");
		assertEquals("the status page", GMenu.menu_H_Pro, GMenu.menuState);
		d.run("tap 585 20; wait 2; tap 585 20; wait 5");
		assertEquals(10, CGame.s_gameStatus);
		assertEquals(0.5f, d.volume(), 0.01);
	}
}
