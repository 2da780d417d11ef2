/*
 * Holds direction keys and checks that the hero walks right until a tree trunk stops him. It also
 * checks he stays at the map's top edge at y 0 and bottom edge at y 330, and that the camera
 * scrolls down with him.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WalkingTest extends GameTest {
	@Test
	public void theHeroWalksIsStoppedByTreesAndEdgesAndTheCameraFollows() {
		newGame();
		Object hero = hero();
		Object camera = field(gameCanvas(), "camera");
		// the tree at (160, 0) holds its trunk at x 161..238, y 112..132
		hold(RIGHT, 600);
		int x = number(hero, "x");
		// More than 110 shows he moved. x + 30 at most 161 keeps him short of the trunk.
		assertTrue("walked right and stopped by the tree at " + x, x > 110 && x + 30 <= 161);
		press(UP, () -> number(hero, "y") == 0);
		hold(UP, 200);
		assertEquals("the map's top edge", 0, number(hero, "y"));
		press(DOWN, () -> number(hero, "y") >= 330);
		hold(DOWN, 300);
		// The extra hold and pause let further frames run, and y must still be 330.
		sleep(50);
		assertEquals("the map's bottom edge", 330, number(hero, "y"));
		assertTrue("the camera followed", number(camera, "offsetY") > 0);
	}
}
