package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: the game starts with its logo and loading bar, then asks whether to play music. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class StartTest {

	@Test
	public void startsThroughLoadingToTheMusicQuestion() throws Exception {
		Device d = new Device();
		assertEquals("cn.teldafen.fr2", d.activity.getPackageName());
		d.frames(20);
		assertEquals(1, CGame.s_gameStatus);
		d.frames(80);
		assertEquals(3, CGame.s_gameStatus);
		assertTrue(CGame.firstOpenGame);
		assertTrue(Resourse.hzkIndex.length > 150);
		assertNotNull(Resourse.LingQiObject);
		assertNotNull(Hero.TASK);
	}
}
