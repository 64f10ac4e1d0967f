package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the herb garden: reclaim a plot for money, plant a seed, speed it up with ling qi until it is ripe, harvest it. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class GardenTest {

	@Test
	public void reclaimPlantSpeedUpAndHarvest() throws Exception {
		Device d = new Device().newGame();
		d.run("tap 504 291; wait 5; tap 580 290; wait 3");
		// The offer to double plot 0's speed, turned down, must not stand in for the next tip.
		d.run("tap 580 290; wait 3; tap 90 325; tap 580 290; wait 3; tap 585 20; wait 3");
		Hero.changeMoney(5000);
		d.run("tap 150 260; tap 150 260; tap 150 260; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("plot 3 reclaimed for 5000", 0, Plant.palntBag[3][0]);
		assertEquals(100, Hero.getMoney());
		assertEquals("plot 0 not doubled", 1, Plant.palntBag[0][2]);
		d.run("tap 320 100; wait 3; tap 30 260; tap 30 260; tap 30 260");
		d.run("tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("seed 101 planted", 0, Device.bag(101));
		assertEquals(1, Plant.palntBag[0][0]);
		d.run("tap 320 100; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 150 260; tap 580 290; wait 3");
		assertEquals("two minutes for 6 ling qi", 24, GMenu.LingQi);
		d.run("tap 320 100; wait 3; tap 585 20; wait 3; tap 585 20");
		d.until(() -> CGame.s_gameStatus == 10 && Resourse.LinCaoRipe);
		d.run("tap 504 291; wait 5; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("herb 119 harvested", 1, Device.bag(119));
		assertEquals(0, Plant.palntBag[0][0]);
	}
}
