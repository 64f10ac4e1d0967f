/*
 * Calls Plant and Hero directly, without taps, once the game reaches status 3. One test plants a
 * seed in plot 5 and shortens its remaining time to step through the growth stages, the speed-up
 * cost, ticks, ripening and clearing. The other fills a private three-slot bag to check stacking,
 * refusals and the reuse of an emptied slot.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The rules the garden and the bag rest on: growth stages, ticks, the speed-up maximum, ripening; stacking in the bag. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class GardenRulesTest {

	@Test
	public void seedsGrowInStagesAndRipen() throws Exception {
		new Device().until(() -> CGame.s_gameStatus == 3);
		Hero.initHeroPro();
		Hero.newGameHero();
		// A plot row as the asserts read it: [0] is the state (0 empty, 1 growing, 2 ripe), [1]
		// the milliseconds left, [2] the speed multiplier, [3] the herb it grows into and [4] the
		// seed.
		Plant.palntBag[5] = new long[] { 0, -1, 1, -1, -1, -1 };
		Plant.getPlant(117, 5);
		// 18 minutes is 18 × 60000 = 1080000 ms.
		assertEquals("18 minutes", 18 * 60000, Plant.palntBag[5][1]);
		assertEquals("grows into herb 135", 135, Plant.palntBag[5][3]);
		Plant.getPlant(101, 5);
		assertEquals("a growing plot takes no other seed", 117, Plant.palntBag[5][4]);
		assertEquals("a seed", 0, Plant.getPlantState(5, 0));
		// Taking time off [1] stands for elapsed growth: after one minute the stage is 1, after
		// six minutes it is 2.
		Plant.palntBag[5][1] -= 60000;
		assertEquals(1, Plant.getPlantState(5, 0));
		Plant.palntBag[5][1] -= 5 * 60000;
		assertEquals(2, Plant.getPlantState(5, 0));
		// With [5] at 11 h, 10 h left gives stage 3 and 1 h left gives stage 4.
		Plant.palntBag[5][5] = 11 * 3600000L;
		Plant.palntBag[5][1] = 10 * 3600000L;
		assertEquals(3, Plant.getPlantState(5, 0));
		Plant.palntBag[5][1] = 3600000L;
		assertEquals(4, Plant.getPlantState(5, 0));
		Plant.palntBag[5][1] = (2 * 3600 + 5 * 60 + 30) * 1000;
		Plant.palntBag[5][2] = 2;
		// 2 h 5 min 30 s is 125 whole minutes; 125 / 2 = 62, plus 1 gives 63.
		assertEquals("whole minutes left / multiplier + 1", 63, Plant.ripenLingQi(5));
		long left = Plant.palntBag[5][1];
		Plant.setPlantTime();
		// With the multiplier at 2, one tick removes 50 × 2 = 100 ms.
		assertEquals("a tick is 50 ms times the multiplier", left - 100, Plant.palntBag[5][1]);
		// The time passed in equals the time now in [1], and the call marks the plot ripe. The
		// next setPlantTime then raises the garden flag.
		Plant.ripen(5, left - 100);
		assertEquals("ripe", 2, Plant.palntBag[5][0]);
		Plant.setPlantTime();
		assertTrue("the garden button flashes", Resourse.LinCaoRipe);
		Plant.removePlant(5, true);
		assertEquals("fed or refined: the plot is empty", 0, Plant.palntBag[5][0]);
	}

	@Test
	public void itemsStackAndEmptiedSlotsFree() throws Exception {
		new Device().until(() -> CGame.s_gameStatus == 3);
		Hero.initHeroPro();
		Hero.newGameHero();
		short[][] bag = new short[3][Hero.Bag[0].length];
		for (short[] row : bag) {
			java.util.Arrays.fill(row, (short) -1);
		}
		// addBag returns the slot index it filled, or -1. A row holds [0] the id, [1] the count
		// and [2] the price.
		assertEquals(0, Hero.addBag(300, 2, bag, 3));
		assertEquals("stacks", 0, Hero.addBag(300, 3, bag, 3));
		assertEquals(5, bag[0][1]);
		assertEquals(1, Hero.addBag(200, 1, bag, 3));
		assertEquals(2, Hero.addBag(0, 1, bag, 3));
		assertEquals("stone price copied", 100, bag[2][2]);
		assertEquals("full", -1, Hero.addBag(301, 1, bag, 3));
		assertEquals("no count", -1, Hero.addBag(301, 0, bag, 3));
		// Removing 9 when only 1 is left empties the slot to id -1, and the next add reuses slot
		// 0.
		Hero.removeBag(300, 4, bag, 3);
		assertEquals(1, bag[0][1]);
		Hero.removeBag(300, 9, bag, 3);
		assertEquals("emptied", -1, bag[0][0]);
		assertEquals(0, Hero.addBag(301, 1, bag, 3));
	}
}
