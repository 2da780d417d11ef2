/*
 * Launches the emulator once for the class. While loading, it records whether the background
 * screen still shows at the moment startApp has returned. The tests then check the record stores
 * filled by loading, quest records read back as three node kinds with their links, and the map
 * readers' handling of object flags and exits.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartUpTest extends GameTest {
	/**
	 * The screen can only be caught during launch, so start keeps the result and a test asserts
	 * it.
	 */
	private static boolean backgroundShownOnceStartAppReturned;

	@BeforeClass
	public static void start() {
		launch();
		// launch is used instead of startGame so the background screen is seen before the main
		// menu replaces it.
		waitForScreen("BackgroundCanvas");
		// Scans every thread's stack. No frame of menu.First.startApp means startApp has returned,
		// and the screen is sampled at that point.
		waitFor("startApp to return", () -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().equals("menu.First") && frame.getMethodName().equals("startApp")));
		backgroundShownOnceStartAppReturned = onScreen("BackgroundCanvas");
		// The tests run once the main menu is up, so loading has finished.
		waitForScreen("MainGame");
	}

	@Test
	public void loadingFillsTheStoresAndEndsOnTheMainMenu() throws Exception {
		assertTrue("startApp returns while the background shows", backgroundShownOnceStartAppReturned);
		// the records hold the files' bytes, those above 127 too
		assertArrayEquals(Files.readAllBytes(Paths.get("target/classes/map/1.d")), record("dynamics", 1));
		String[] stores = {"speakings", "maps", "statics", "entries", "dynamics", "quests", "mapsbools"};
		int[] records = {2, 3, 3, 3, 3, 3, 3};
		// The message names the store whose record count is off.
		for (int i = 0; i < stores.length; i++)
			assertEquals(stores[i], records[i], RecordStore.openRecordStore(stores[i], false).getNumRecords());
		assertEquals("unnamed.MainGame", current().getClass().getName());
	}

	@Test
	public void questRecordsSplitOnDoubleBarsAndReadAsTheirThreeKinds() throws Exception {
		// The story line is created through the MIDlet's class loader, so it is the same StoryLine
		// class the loader's readQuest is found in.
		Object story = type("StoryLine").getConstructor().newInstance();
		for (int id = 1; id <= 3; id++)
			call(type("QuestLoader"), "readQuest", new ByteArrayInputStream(record("quests", id)), story);
		Vector<?> nodes = (Vector<?>) field(story, "nodes");
		String[] kinds = {"CountObjective", "Quest", "Item"};
		// The last node's next is -1, as the item quest has no follow-up.
		int[] nexts = {1, 2, -1};
		for (int i = 0; i < 3; i++) {
			Object node = nodes.elementAt(i);
			assertEquals(kinds[i], node.getClass().getSimpleName());
			assertEquals("id", i, call(node, "getId"));
			assertEquals("next", nexts[i], call(node, "getNext"));
		}
		assertEquals("Поговори со стражем леса.", call(nodes.elementAt(0), "getDescription"));
		assertEquals("the NPC slot", 0, number(nodes.elementAt(0), "npcSlot"));
		assertEquals("enemy type", 0, number(nodes.elementAt(1), "enemyType"));
		assertEquals("count", 2, number(nodes.elementAt(1), "target"));
	}

	@Test
	public void mapObjectsFollowTheirFlagsAndExitsTheirLevels() {
		byte[] statics = {0, 10, 0, 20, 0, 1, 0, 30, 0, 40, 0x40, 0, 1, 0, 0, 5, (byte) 0x80, 7};
		// readObjects is called statically through reflection on a stream of these bytes. The
		// assertions expect two objects in read order, one left out.
		Vector<?> objects = (Vector<?>) call(type("MapLoader"), "readObjects", new ByteArrayInputStream(statics));
		assertEquals("the hidden one is left out", 2, objects.size());
		assertEquals("SimpleEffect", objects.elementAt(0).getClass().getSimpleName());
		assertEquals(true, field(objects.elementAt(0), "hasCollision"));
		assertEquals(10, number(objects.elementAt(0), "x"));
		assertEquals("Trigger", objects.elementAt(1).getClass().getSimpleName());
		assertEquals(7, number(objects.elementAt(1), "slot"));
		assertEquals(256, number(objects.elementAt(1), "x"));

		byte[] exits = {2, 0, 50, 0, 60, 1, 0, 0, 70, 3, 1};
		// readPaths returns one marker per exit read, in order, each with a value and coordinates.
		Vector<?> markers = (Vector<?>) call(type("MapLoader"), "readPaths", new ByteArrayInputStream(exits));
		assertEquals(3, number(markers.elementAt(0), "value"));
		assertEquals(1, number(markers.elementAt(1), "value"));
		assertEquals(256, number(markers.elementAt(1), "x"));
		assertEquals(70, number(markers.elementAt(1), "y"));
	}
}
