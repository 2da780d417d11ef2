/*
 * Takes the dialogue option that queues one task and goes through the exit twice. The test checks
 * that the task clears the hidden flag in the stored dynamics record, and that the chosen level is
 * loaded with a type-1 enemy. It also checks that the hero's raised max health carries over, and
 * that a later exit leaves the flag cleared.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class LevelExitTest extends GameTest {
	/** The hidden flag of the type-1 enemy of level 1 (its third record). */
	static int hiddenFlag() throws Exception {
		// The test expects 0x40 here before the first exit and 0 after it.
		return record("dynamics", 1)[16] & 0x40;
	}

	static void takeExit() {
		walkTo(240, 250);
		press(SELECT, () -> onScreen("ChoiceCanvas"));
		// Waiting for the queue to empty makes sure the queued task has run before the flag is
		// read.
		waitFor("the queue to empty", () -> ((Vector<?>) field(type("LoadingCanvas"), "pendingTasks")).isEmpty());
	}

	@Test
	public void anExitRunsTheQueuedTaskOnceAndStartsTheChosenLevelWithTheHerosStats() throws Exception {
		newGame();
		talkTo(65, 100);
		choose(2);
		// The second option queues exactly one task before the dialogue goes on.
		assertEquals(1, ((Vector<?>) field(type("LoadingCanvas"), "pendingTasks")).size());
		choose(1);
		waitForScreen("GameCanvas");
		// This value is set so it can be followed across the level change.
		setField(hero(), "maxHealth", 300);
		assertEquals(0x40, hiddenFlag());

		takeExit();
		assertEquals("the vd1 task showed the type-1 enemies", 0, hiddenFlag());
		Object choice = current();
		press(DOWN, () -> number(choice, "selection") == 1);
		Object oldCanvas = gameCanvas();
		// The old canvas is also a GameCanvas, so the wait needs a new canvas object.
		press(SELECT, () -> gameCanvas() != oldCanvas && onScreen("GameCanvas"));
		assertEquals(2, number(hero(), "levelId"));
		assertEquals(300, number(hero(), "maxHealth"));
		boolean typeOne = false;
		for (Object enemy : enemies())
			typeOne |= number(enemy, "type") == 1;
		assertTrue("a type-1 enemy on level 2", typeOne);

		takeExit();
		assertEquals("a later exit keeps them shown", 0, hiddenFlag());
	}
}
