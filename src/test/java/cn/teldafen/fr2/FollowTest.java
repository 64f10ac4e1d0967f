/*
 * Starts from the script's save menu, confirms through to the field of world 10, and checks that
 * the Taoist has joined the party with the garden open. It then holds one direction and checks
 * that he trails the leader in the same column.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job: once the Taoist joins in world 10, he walks behind the leader. */
@RunWith(GameRunner.class)
@Config(qualifiers = Play.SCREEN)
public class FollowTest {

	@Test
	public void theFollowerWalksBehindTheLeader() throws Exception {
		Device d = new Device().toSaveMenu();
		d.run("tap 585 20; wait 2; tap 585 20; wait 2; tap 585 20").until(() -> CGame.s_gameStatus == 10);
		assertEquals(1, Hero.f_Len);
		assertTrue(Plant.isOpenPlant);
		MySprite leader = Resourse.Object[0], follower = Resourse.Object[1];
		assertTrue(follower.isVisible());
		d.run("hold 90 325 30");
		// A y smaller than the leader's but above 200 puts him behind the leader. This shows he
		// moved with the party and was not left at some far position.
		assertTrue("he walks behind", follower.getPy() < leader.getPy() && follower.getPy() > 200);
		assertEquals(leader.getPx(), follower.getPx());
	}
}
