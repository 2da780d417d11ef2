/*
 * Follows the quest chain. Talking completes the first quest and adds the hunt, and two type-0
 * kills complete the hunt and add the item quest. Handing over the item then completes it, and no
 * quest follows.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class QuestTest extends GameTest {
	@Test
	public void talkingKillingAndTheItemCompleteTheQuestsInTurn() {
		newGame();
		Vector<?> quests = quests();
		assertEquals(1, quests.size());
		assertEquals("Знакомство", call(quests.elementAt(0), "getName"));

		talkTo(65, 100);
		// Talking alone completes the first quest, before any option is chosen.
		assertEquals(true, call(quests.elementAt(0), "isCompleted"));
		assertEquals("the kill quest follows", 2, quests.size());
		assertEquals(true, field(gameCanvas(), "showNewQuest"));
		choose(1);
		choose(1);
		waitForScreen("GameCanvas");

		Object hunt = quests.elementAt(1);
		walkTo(100, 100);
		kill(0);
		// Each kill adds one to progress, so one of the two required kills leaves the hunt open.
		assertEquals(1, number(hunt, "progress"));
		assertEquals(false, call(hunt, "isCompleted"));
		kill(0);
		assertEquals(true, call(hunt, "isCompleted"));
		assertEquals("the item quest follows", 3, quests.size());

		Object item = quests.elementAt(2);
		assertEquals(false, call(item, "isCompleted"));
		talkTo(65, 100);
		// The second option hands over the item. The reply's opening is checked, and the assert
		// message shows the actual line.
		choose(2);
		assertTrue(dialogue()[0], dialogue()[0].startsWith("Спасибо!"));
		assertEquals(true, call(item, "isCompleted"));
		assertEquals("no quest follows the last", 3, quests.size());
	}
}
