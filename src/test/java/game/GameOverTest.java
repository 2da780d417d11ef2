/*
 * Zero health plus a nearby enemy must bring up the game-over screen.
 */
package game;

import org.junit.Test;

public class GameOverTest extends GameTest {
	@Test
	public void healthBelowZeroEndsTheGame() {
		newGame();
		setField(hero(), "health", 0);
		bringEnemy(0);
		waitForScreen("GameOverCanvas");
	}
}
