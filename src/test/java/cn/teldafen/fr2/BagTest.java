/*
 * Drives the bag from the game menu and checks three things: an inner pill costs 10 ling qi and
 * adds 5 to hero 0's attack, medicine 300 heals the chosen hero, and a drop with a count of two
 * takes two of item 300.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the bag: an inner pill costs ling qi, medicine heals the chosen hero, an item is dropped with a count. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class BagTest {

	@Test
	public void pillMedicineAndDrop() throws Exception {
		Device d = new Device().newGame();
		// Adds two of item 200 to the bag, so using one leaves the 1 asserted below.
		Hero.addBag(200, 2, Hero.Bag, 96);
		// Hero 0's value at index 2 starts at 100, so the medicine's heal shows as the 200
		// asserted later.
		Hero.n_heroPro[0][2] = 100;
		int attack = Hero.f_heroPro[0][0];
		d.run("tap 50 20; wait 5; tap 150 260; tap 150 260; tap 150 260; tap 150 260; wait 2; tap 580 290; wait 3");
		d.run("tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 90 325; wait 2; tap 580 290; wait 3");
		assertEquals("one pill used", 1, Device.bag(200));
		assertEquals("for 10 ling qi", 20, GMenu.LingQi);
		assertEquals(attack + 5, Hero.f_heroPro[0][0]);
		d.run("tap 320 100; wait 3; tap 585 20; wait 3; tap 150 260; tap 150 260; wait 2");
		d.run("tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("medicine 300 used", 4, Device.bag(300));
		assertEquals(200, Hero.n_heroPro[0][2]);
		// Bag count 300 goes from 4 to 2 here.
		d.run("tap 320 100; wait 3; tap 580 290; wait 3; tap 90 325; tap 580 290; wait 3; tap 150 260; wait 2; tap 580 290; wait 3");
		assertEquals("two dropped", 2, Device.bag(300));
	}
}
