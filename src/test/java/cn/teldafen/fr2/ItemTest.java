package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the item button lists the medicine; one used on a hero restores HP and is used up. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class ItemTest {

	@Test
	public void medicineRestoresHpAndIsUsedUp() throws Exception {
		Device d = new Device().newGame().toFight();
		Hero.n_heroPro[0][2] = 300;
		int count = Device.bag(300);
		d.run("tap 83 193; wait 3");
		assertEquals("the medicine list", 11, CGame.s_gameStatus);
		d.run("tap 580 290; wait 3").targetHero(0).run("wait 20");
		assertEquals(count - 1, Device.bag(300));
		assertTrue("+100 HP, less any blow taken since", Hero.n_heroPro[0][2] > 350);
	}
}
