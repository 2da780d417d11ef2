package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class JournalTest extends GameTest {
	@Test
	public void theJournalListsExpandsShowsAQuestAndResumes() {
		newGame();
		talkTo(65, 100);
		choose(1);
		choose(1);
		waitForScreen("GameCanvas");

		press(POUND, () -> onScreen("MenuCanvas2"));
		Object journal = current();
		Object story = field(journal, "world");
		Vector<?> top = (Vector<?>) field(story, "startNodes");
		waitFor("the quest line", () -> !top.isEmpty());
		press(RIGHT, () -> field(story, "pathBuilt").equals(true));
		Vector<?> path = (Vector<?>) field(story, "path");
		assertTrue(path.contains(quests().elementAt(1)));
		press(SELECT, () -> field(journal, "showText").equals(true));
		assertEquals("Охота", call(path.elementAt(number(story, "startIndex")), "getName"));
		press(POUND, () -> onScreen("GameCanvas"));
		assertEquals(false, field(gameCanvas(), "exitRequested"));
	}
}
