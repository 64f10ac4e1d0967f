/*
 * Walks the hero with held pad taps and checks where he ends up. The villager stops him at y 211,
 * and steps down are whole multiples of 7 pixels. Holding right shows action 7 and moves the
 * camera, and a long hold left ends at the map's rock edge. He is then put at x 157 and walked
 * down one frame at a time, checking every frame that his box never overlaps the rock below his
 * right side.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the pad walks the hero with the walk animation; rock, map edge and actors stop him, a rock below one side pushes him aside; the camera follows. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class WalkTest {

	@Test
	public void padWalksTheHeroUntilSomethingStopsHim() throws Exception {
		Device d = new Device().newGame();
		MySprite hero = Resourse.Object[0];
		d.run("hold 150 260 8; hold 90 205 10");
		assertEquals("the villager stops him", 211, hero.getPy());
		d.run("hold 90 325 4");
		assertTrue("down, 7 pixels a step", hero.getPy() > 211 && (hero.getPy() - 211) % 7 == 0);
		d.touchDown(150, 260);
		d.frames(3);
		assertEquals("the walk to the right", 7, hero.getAction());
		d.frames(60);
		d.touchUp(150, 260);
		assertTrue("the camera follows", MapCam.getCamX() > 0);
		d.run("hold 30 260 120");
		int x = hero.getPx();
		d.run("hold 30 260 10");
		assertEquals("the rock edge of the map stops him", x, hero.getPx());
		// The stop must lie within one 7-pixel step past 16 + 11, that is from 27 to 33.
		assertTrue(x >= 16 + 11 && x < 16 + 11 + 7);
		hero.setPx(157);
		d.touchDown(90, 325);
		for (int i = 0; i < 20; i++) {
			d.frames(1);
			assertFalse("the rock below his right side stops him and pushes him left",
					hero.getCol_cRight() >= 10 * 16 && hero.getCol_cBottom() >= 20 * 16);
		}
		d.touchUp(90, 325);
		assertTrue("he goes on down beside the rock", hero.getCol_cBottom() > 20 * 16);
	}
}
