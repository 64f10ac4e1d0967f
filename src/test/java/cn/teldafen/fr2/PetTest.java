package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: pets, after the Taoist joined: rest and fight (at most two fight), feed a herb from the bag and from the garden, inlay a talisman slot. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class PetTest {

	@Test
	public void restFightFeedAndInlay() throws Exception {
		Device d = new Device().toSaveMenu();
		d.run("tap 585 20; wait 2; tap 585 20; wait 2; tap 585 20").until(() -> CGame.s_gameStatus == 10);
		Hero.addBag(120, 2, Hero.Bag, 96);
		Hero.addBag(0, 1, Hero.Bag, 96);
		Hero.ITEM_LIST[0][0][4] = 100;
		int hp = Hero.f_heroPro[1][2];
		d.run("tap 50 20; wait 5; tap 150 260; tap 150 260; wait 2; tap 580 290; wait 3; tap 90 325; wait 2; tap 580 290; wait 3");
		assertEquals("the Taoist rests", 0, Hero.f_Len);
		d.run("tap 580 290; wait 3");
		assertEquals("and fights again", 1, Hero.f_Id[1]);
		d.run("tap 150 260; wait 2; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("herb 120 fed", 1, Device.bag(120));
		assertEquals("+20 HP", hp + 20, Hero.f_heroPro[1][2]);
		d.run("tap 320 100; wait 3; tap 90 325; wait 2; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("stone 0 in his first talisman slot", 0, Hero.Inlay_pro[1][0]);
		assertEquals(10, GMenu.LingQi);
		assertEquals(hp + 70, Hero.f_heroPro[1][2]);
		Hero.addFollowHero((byte) 2);
		Hero.addFollowHero((byte) 3);
		d.run("tap 320 100; wait 3; tap 90 205; tap 90 205; tap 150 260; tap 150 260; tap 90 325; wait 2; tap 580 290; wait 3");
		assertTrue("at most two fight", Draw.isErrorMessage);
		assertEquals(2, Hero.f_Len);
		assertFalse(Pet.isFightNow(3));
		// A ripe herb 119 (+15 defence) in the garden, fed to the Taoist from its plot.
		Plant.palntBag[0] = new long[] { 1, 0, 1, 119, 101, 120000 };
		d.until(() -> Plant.palntBag[0][0] == 2);
		int defence = Hero.f_heroPro[1][1];
		d.run("tap 320 100; wait 3; tap 585 20; wait 2; tap 585 20; wait 2; tap 150 260; wait 2; tap 580 290; wait 3");
		d.run("tap 580 290; wait 3; tap 90 325; tap 580 290; wait 3; tap 90 325; tap 580 290; wait 3");
		assertEquals(defence + 15, Hero.f_heroPro[1][1]);
		assertEquals("the plot is empty again", 0, Plant.palntBag[0][0]);
		// The Taoist leaves: pet 1 is now hero 2 (fighting), pet 2 hero 3.
		Hero.removeFollowHero((byte) 1, false);
		Hero.removePet((byte) 1, false);
		Hero.addBag(0, 1, Hero.Bag, 96);
		GMenu.LingQi = 100;
		d.run("tap 320 100; wait 3; tap 585 20; wait 2; tap 30 260; wait 2; tap 580 290; wait 3; tap 90 325; wait 2; tap 580 290; wait 3");
		assertEquals("hero 2 rests", 0, Hero.f_Len);
		d.run("tap 580 290; wait 3");
		assertEquals("and fights again", 2, Hero.f_Id[1]);
		// A stone into hero 2's second talisman slot, which the page then shows.
		d.run("tap 90 325; wait 2; tap 150 260; wait 2; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("stone 0 in hero 2's second slot", 0, Hero.Inlay_pro[2][1]);
		assertEquals("not in the Taoist's", -1, Hero.Inlay_pro[1][1]);
		d.run("tap 320 100; wait 3; tap 585 20; wait 3");
		assertEquals("back from the talisman row", 1, GMenu.point1);
	}
}
