package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: a treasure box opens once, shows what it gave, and the item is in the bag. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class BoxTest {

	@Test
	public void theBoxOpensOnce() throws Exception {
		Device d = new Device().newGame();
		d.run("hold 150 260 27; hold 90 325 10; wait 2");
		MySprite box = Resourse.Object[4];
		int before = Device.bag(300);
		d.run("tap 580 290; wait 8");
		assertEquals(before + 2, Device.bag(300));
		assertTrue(CGame.getBoxOpen(box.getBoxId()));
		assertFalse(box.isVisible());
		d.run("tap 320 100; wait 8; tap 580 290; wait 8");
		assertEquals("once only", before + 2, Device.bag(300));
	}
}
