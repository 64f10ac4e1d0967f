package cn.teldafen.fr2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Starts the game and plays the steps of -Dplay="...": mvn -q test -Dtest=Play -Dplay="wait 100; shot title".
 * Left out of the plain test run.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class Play {

	static final String SCREEN = "w640dp-h360dp-land-mdpi";

	@Test
	public void play() throws Exception {
		new Device().run(System.getProperty("play", "wait 100; shot start"));
	}
}
