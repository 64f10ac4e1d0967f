/*
 * Opens help from the main menu (status 4 to 5) and compares screenshots taken before and after a
 * held press to prove the text scrolled. It then backs out and opens about.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: help and about show their text, scroll with up and down, and go back to the menu. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class HelpAboutTest {

	@Test
	public void helpScrollsAndAboutOpensFromTheMenu() throws Exception {
		Device d = new Device().toMenu(true);
		d.run("tap 150 260; tap 150 260; wait 1; tap 580 290; wait 2");
		assertEquals(5, CGame.s_gameStatus);
		// assertSame checks identity, so the page must show the very Data.getHelp object.
		assertSame(Data.getHelp, CGame.nowHelpAboutStr);
		Bitmap top = d.screen();
		d.run("hold 90 325 10");
		assertFalse("down scrolls the help", top.sameAs(d.screen()));
		d.run("tap 585 20; wait 2");
		assertEquals(4, CGame.s_gameStatus);
		// Leaving the page clears the shown string.
		assertNull(CGame.nowHelpAboutStr);
		d.run("tap 150 260; wait 1; tap 580 290; wait 2");
		assertSame(Data.getAbout, CGame.nowHelpAboutStr);
	}
}
