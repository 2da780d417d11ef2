/*
 * Checks rules directly on the game's classes, outside the emulator. It runs the quest parser on a
 * crafted /map/sp loaded through a separate class loader. It also round-trips a Dialogue through
 * its bytes and follows StoryLine's path building and folding.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import unnamed.CountObjective;
import unnamed.Dialogue;
import unnamed.Item;
import unnamed.Quest;
import unnamed.StoryLine;

/** Rules the jobs rest on, in the game's classes outside the emulator. */
public class RulesTest extends GameTest {
	/**
	 * Writes one dialogue line: a zero byte, the text in the Cp1251 encoding, then ':' and the
	 * type and parameter, each cast to a single byte.
	 */
	private static void line(ByteArrayOutputStream out, String text, int type, int parameter) throws Exception {
		out.write(0);
		out.write(text.getBytes("Cp1251"));
		out.write(new byte[] {':', (byte) type, (byte) parameter});
	}

	@Test
	public void questParserKeepsTheDialoguesBeforeABadTypeByte() throws Exception {
		ByteArrayOutputStream sp = new ByteArrayOutputStream();
		sp.write(new byte[] {'<', 0, 0, 3});
		line(sp, "Привет", 0, 0);
		line(sp, "Дальше", 1, 12);
		line(sp, "end", 2, 0);
		sp.write(new byte[] {0, 0, 1});
		line(sp, "Плохо", 7, 0);
		File folder = Files.createTempDirectory("sp").toFile();
		new File(folder, "map").mkdir();
		Files.write(new File(folder, "map/sp").toPath(), sp.toByteArray());
		// the game's classes, with this /map/sp in front of the shipped one
		ClassLoader loader = new URLClassLoader(
				new URL[] {folder.toURI().toURL(), new File("target/classes").toURI().toURL()}, null);
		// Loading through this loader, rather than the imports, makes the parser read the crafted
		// file.
		Object data = loader.loadClass("unnamed.DialogData").getConstructor().newInstance();
		Vector<?> dialogues = (Vector<?>) field(call(
				loader.loadClass("unnamed.QuestParser").getConstructor(data.getClass()).newInstance(data), "parse"),
				"history");
		// Only the dialogue before the line with the bad type byte survives. The parse itself
		// still returns its result.
		assertEquals(1, dialogues.size());
		// The expected text shows how each line prints in toString: type 0 as main, type 1 as its
		// parameter 12, and type 2 as end.
		assertEquals("Привет | main\nДальше | 12\nend | end\n", dialogues.elementAt(0).toString());
	}

	@Test
	public void aDialogueComesBackFromItsBytes() {
		Dialogue dialogue = new Dialogue(new String[] {"Кто ты?", "", "end"}, new String[] {"main", "4", "end"});
		// The copy is rebuilt only from toBytes, so equal strings show that the bytes keep the
		// texts and targets.
		Dialogue copy = new Dialogue(dialogue.toBytes());
		assertEquals(dialogue.toString(), copy.toString());
		// collectKeys gives the first two texts without the end line's.
		assertArrayEquals(new String[] {"Кто ты?", ""}, copy.collectKeys());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theStoryLineFollowsEachQuestsNextToItsEnd() {
		// The nodes are added in reverse of the chain, so the path must follow each next field,
		// not the vector's order.
		StoryLine story = new StoryLine();
		CountObjective talk = new CountObjective("a", "a", 0, 0);
		Quest hunt = new Quest("b", "b", 0, 2, 1);
		Item item = new Item("c", "c", 2);
		// Only the first two nodes have a successor, so the path stops at the item.
		talk.hasNext = hunt.hasNext = true;
		talk.next = 1;
		hunt.next = 2;
		story.nodes.addElement(item);
		story.nodes.addElement(hunt);
		story.nodes.addElement(talk);
		((Vector<Object>) field(story, "startNodes")).addElement(talk);
		// A first call builds the three-node path and returns false.
		assertFalse(story.buildPath());
		assertEquals(3, ((Vector<?>) field(story, "path")).size());
		assertEquals(hunt, ((Vector<?>) field(story, "path")).elementAt(1));
		// a second call folds the path back and tells the journal to show the text
		assertTrue(story.buildPath());
		assertEquals(false, field(story, "pathBuilt"));
	}
}
