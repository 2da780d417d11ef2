/*
 * Takes the hunt in the first dialogue, then opens the journal with POUND. It checks the second
 * quest line's row is painted, expands that line, shows its text, and leaves without ending the
 * game. It waits for the journal's thread to end, reopens the journal, and checks the quest lines
 * are not listed twice.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Image;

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
		// The start nodes are awaited rather than read once, since they may fill after the journal
		// screen shows.
		waitFor("the quest line", () -> top.size() == 2);
		// the second quest line is drawn in the second row
		Image image = Image.createImage(176, 220);
		call(journal, "paint", image.getGraphics());
		int rowHeight = number(story, "lineHeight");
		int[] row = new int[176 * rowHeight];
		// The arguments read one row height of pixels starting at y = rowHeight, which is the band
		// of the second row. Any pixel whose RGB part is not white counts as drawn.
		image.getRGB(row, 0, 176, 0, rowHeight, 176, rowHeight);
		assertTrue(Arrays.stream(row).anyMatch(pixel -> (pixel & 0xFFFFFF) != 0xFFFFFF));
		// RIGHT expands the selected line. Once pathBuilt is set, the path must contain the hunt
		// quest, the second node of the story line.
		press(RIGHT, () -> field(story, "pathBuilt").equals(true));
		Vector<?> path = (Vector<?>) field(story, "path");
		assertTrue(path.contains(quests().elementAt(1)));
		press(SELECT, () -> field(journal, "showText").equals(true));
		// The name is read from the path node at startIndex, the node whose text the journal is
		// showing.
		assertEquals("Охота", call(path.elementAt(number(story, "startIndex")), "getName"));
		press(POUND, () -> onScreen("GameCanvas"));
		// Leaving the journal must return to the game without requesting an exit.
		assertEquals(false, field(gameCanvas(), "exitRequested"));
		// a journal thread still asleep would run again beside the new one
		waitFor("the journal's thread to end", () -> Thread.getAllStackTraces().values().stream()
				.flatMap(Arrays::stream).noneMatch(frame -> frame.getClassName().equals("unnamed.MenuCanvas2")));

		// opened again, it lists each quest line once and expands the one chosen
		press(POUND, () -> onScreen("MenuCanvas2"));
		// In the reopened journal, DOWN moves to the second line. top still holding two lines
		// shows nothing was added again.
		press(DOWN, () -> number(story, "index") == 1);
		assertEquals(2, top.size());
		press(RIGHT, () -> field(story, "pathBuilt").equals(true));
		// Expanding the first line now starts its path at the first quest.
		assertEquals(quests().elementAt(0), ((Vector<?>) field(story, "path")).elementAt(0));
	}
}
