package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job: sword inlay: a slot, a stone, confirm; the stone's ling qi is spent whether its chance
 * succeeds or not; replacing a stone, failed and unpaid, breaks the old one.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class InlayTest {

	@Test
	public void inlayThenAFailedReplace() throws Exception {
		Device d = new Device().newGame();
		Hero.addBag(0, 1, Hero.Bag, 96);
		Hero.addBag(1, 1, Hero.Bag, 96);
		GMenu.LingQi = 100;
		Hero.ITEM_LIST[0][0][4] = 100;
		Hero.ITEM_LIST[0][1][4] = -1;
		int hp = Hero.f_heroPro[0][2];
		d.run("tap 50 20; wait 5; tap 150 260; wait 2; tap 580 290; wait 3");
		d.run("tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals("stone 0 in slot 0", 0, Hero.Inlay_pro[0][0]);
		assertEquals(80, GMenu.LingQi);
		assertEquals(0, Device.bag(0));
		assertEquals("+50 HP", hp + 50, Hero.f_heroPro[0][2]);
		d.run("tap 320 100; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3; tap 580 290; wait 3");
		assertEquals(40, GMenu.LingQi);
		assertEquals(0, Device.bag(1));
		assertEquals("the old stone broke", -1, Hero.Inlay_pro[0][0]);
		assertEquals(hp, Hero.f_heroPro[0][2]);
	}
}
