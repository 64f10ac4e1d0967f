package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: fleeing a normal fight succeeds or fails by chance; success returns to the field. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class FleeTest {

	@Test
	public void fleeingEndsTheFightSooner() throws Exception {
		Device d = new Device().newGame().toFight();
		// A low roll fails: the enemies take their turn and the hero's next one comes.
		roll(0);
		dismiss(d.run("tap 48 290"));
		d.heroTurn();
		// A high roll gets away.
		roll(100);
		dismiss(d.run("tap 48 290"));
		d.until(() -> CGame.s_gameStatus == 10);
		assertEquals(9, CGame.nowWorldIndex);
	}

	/** Taps the message strip away once it shows. */
	private static void dismiss(Device d) throws Exception {
		d.until(() -> Draw.isErrorMessage);
		for (int i = 0; i < 20 && Draw.isErrorMessage; i++) {
			d.run("wait 5; tap 320 340");
		}
	}

	/** Makes every roll of Maths.Rand(0, 100) come out as the given value. */
	private static void roll(int value) throws Exception {
		Field f = Maths.class.getDeclaredField("s_rand");
		f.setAccessible(true);
		f.set(null, new Random() {
			@Override
			public int nextInt() {
				return value;
			}
		});
	}
}
