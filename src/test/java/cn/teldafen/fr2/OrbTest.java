package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: walking into a ling qi orb adds ling qi, with the flash over the hero. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class OrbTest {

	@Test
	public void theOrbAddsLingQi() throws Exception {
		Device d = new Device().newGame();
		int lingQi = GMenu.LingQi;
		MySprite orb = Resourse.Object[5];
		d.touchDown(90, 325);
		d.until(() -> !orb.isVisible());
		assertTrue(Resourse.Ob_Flash.isVisible());
		d.touchUp(90, 325);
		assertEquals(lingQi + 3, GMenu.LingQi);
	}
}
