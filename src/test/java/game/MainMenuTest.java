/*
 * Drives the main menu. Credits return to the same menu with its selection kept, selecting entry 0
 * after moving down replaces the running MIDlet, and a new game starts on level 1.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest extends GameTest {
	@Test
	public void creditsReturnToTheMenuAndExitEndsTheMidlet() {
		startGame();
		Object menu = current();
		press(DOWN, () -> number(menu, "selected") == 1);
		press(SELECT, () -> onScreen("SplashCanvas2"));
		// The same menu object must come back, not a new one.
		press(SELECT, () -> current() == menu);
		assertEquals(1, number(menu, "selected"));
		press(DOWN, () -> number(menu, "selected") == 0);
		Object game = MIDletBridge.getCurrentMIDlet();
		// The wait ends when the bridge reports a MIDlet other than the game.
		press(SELECT, () -> MIDletBridge.getCurrentMIDlet() != game);
	}

	@Test
	public void newGameStartsLevelOne() {
		newGame();
		assertEquals(1, number(hero(), "levelId"));
		// The canvas's hero and the game loop's static player must be one object.
		assertSame(hero(), field(type("GameLoop"), "currentPlayer"));
	}
}
