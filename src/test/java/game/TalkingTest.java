/*
 * Talks to the person at (65, 100), checking the prompt and options, moving the selection, and
 * following an option to its reply. Ending the talk resumes the game without an exit request. The
 * person at (100, 150) must say a stored phrase, and a long-held SELECT must advance the dialogue
 * only one step.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TalkingTest extends GameTest {
	@Test
	public void peopleSayTheirStoredOrRandomLinesAndEndResumesTheGame() {
		newGame();
		talkTo(65, 100);
		assertArrayEquals(new String[] {"Здравствуй, путник. Что скажешь?", "Кто ты?", "Я принёс вещь."}, dialogue());
		Object dialog = current();
		// Moving down to option 2 and back up to 1 checks the selection follows both keys.
		press(DOWN, () -> number(dialog, "selected") == 2);
		press(UP, () -> number(dialog, "selected") == 1);
		choose(1);
		assertArrayEquals(new String[] {"Я страж этого леса.", "Прощай."}, dialogue());
		choose(1);
		waitForScreen("GameCanvas");
		// Ending the dialogue must resume the game, not request an exit.
		assertEquals(false, field(gameCanvas(), "exitRequested"));

		// the person with index 255 says one of the stored phrases
		talkTo(100, 150);
		String[] phrases = (String[]) field(field(type("GameController"), "dialogData"), "phrases");
		assertTrue(dialogue()[0], Arrays.asList(phrases).contains(dialogue()[0]));
		// That person offers only the farewell option.
		assertEquals("[Farewell]", dialogue()[1]);
		choose(1);
		waitForScreen("GameCanvas");

		// a press acts once, however long it is held
		talkTo(65, 100);
		// Held far longer than a press, SELECT must still leave the dialogue on its next step.
		hold(SELECT, 400);
		assertArrayEquals(new String[] {"Я страж этого леса.", "Прощай."}, dialogue());
	}
}
