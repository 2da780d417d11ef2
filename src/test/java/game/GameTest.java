package game;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the game in MicroEmulator's headless mode, in this JVM, and plays it as a player does:
 * keys go through the emulator's display, the game's objects are read through the MIDlet's class
 * loader. Each test class runs in its own JVM (the game keeps static state).
 */
public abstract class GameTest {
	static final int UP = '2', DOWN = '8', LEFT = '4', RIGHT = '6', SELECT = '5', STAR = '*', POUND = '#',
			ZERO = '0', ONE = '1';

	static void startGame() {
		launch();
		waitForScreen("MainGame");
	}

	/** Starts the MIDlet in the emulator, without waiting. */
	static void launch() {
		Thread emulator = new Thread(() -> org.microemu.app.Headless.main(new String[] {"--rms", "memory", "menu.First"}));
		emulator.setDaemon(true);
		emulator.start();
	}

	/** Starts the game and picks "Новая Игра" on the main menu. */
	static void newGame() {
		startGame();
		press(SELECT, () -> onScreen("GameCanvas"));
		waitFor("the hero", () -> gameCanvas() != null && hero() != null);
	}

	static Object current() {
		return MIDletBridge.getMIDletAccess() == null || MIDletBridge.getMIDletAccess().getDisplayAccess() == null ? null
				: MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	}

	static boolean onScreen(String name) {
		Object screen = current();
		return screen != null && screen.getClass().getSimpleName().equals(name);
	}

	static void waitForScreen(String name) {
		waitFor("screen " + name, () -> onScreen(name));
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what + " (screen: " + current() + ")");
			sleep(5);
		}
	}

	static void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Holds the key until the condition holds, then releases it. */
	static void press(int key, BooleanSupplier condition) {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(key);
		try {
			waitFor("key " + key + " to act", condition);
		} finally {
			display.keyReleased(key);
		}
	}

	/** Holds the key for a while. */
	static void hold(int key, long milliseconds) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
		sleep(milliseconds);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
	}

	/** A short press, for screens that act on the press itself. */
	static void press(int key) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
		sleep(20);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
		sleep(20);
	}

	static Class<?> type(String name) {
		try {
			return Class.forName("unnamed." + name, true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field findField(Object target, String name) {
		for (Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass(); type != null; type = type
				.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("no field " + name + " in " + target);
	}

	/** A field of an object, or a static field where the target is a Class. */
	static Object field(Object target, String name) {
		try {
			return findField(target, name).get(target instanceof Class ? null : target);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static int number(Object target, String name) {
		return ((Number) field(target, name)).intValue();
	}

	static void setField(Object target, String name, Object value) {
		try {
			findField(target, name).set(target instanceof Class ? null : target, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static Object call(Object target, String name, Object... arguments) {
		for (Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass(); type != null; type = type
				.getSuperclass())
			for (Method method : type.getDeclaredMethods())
				if (method.getName().equals(name) && method.getParameterCount() == arguments.length)
					try {
						method.setAccessible(true);
						return method.invoke(target instanceof Class ? null : target, arguments);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
		throw new IllegalArgumentException("no method " + name + " in " + target);
	}

	static Object gameCanvas() {
		return field(type("GameController"), "gameCanvas");
	}

	static Object hero() {
		return field(gameCanvas(), "player");
	}

	static Vector<?> enemies() {
		return (Vector<?>) field(field(gameCanvas(), "updater"), "enemies");
	}

	/** The story line the quests are loaded into. */
	static Vector<?> quests() {
		return (Vector<?>) field(field(field(type("GameController"), "journalScreen"), "world"), "nodes");
	}

	/** Walks down or up until y is reached, then right or left until x is. */
	static void walkTo(int x, int y) {
		Object hero = hero();
		if (number(hero, "y") < y)
			press(DOWN, () -> number(hero, "y") >= y);
		else if (number(hero, "y") > y)
			press(UP, () -> number(hero, "y") <= y);
		if (number(hero, "x") < x)
			press(RIGHT, () -> number(hero, "x") >= x);
		else if (number(hero, "x") > x)
			press(LEFT, () -> number(hero, "x") <= x);
	}

	/** Sets the hero's position (again, until the game loop keeps it). */
	static void placeHero(int x, int y) {
		Object hero = hero();
		do {
			setField(hero, "x", x);
			setField(hero, "y", y);
			sleep(30);
		} while (number(hero, "x") != x || number(hero, "y") != y);
	}

	/** Puts an enemy right beside the hero, so that it chases him. */
	static Object bringEnemy(int type) {
		Object hero = hero();
		for (Object enemy : enemies())
			if (number(enemy, "type") == type) {
				setField(enemy, "x", number(hero, "x") + 10);
				setField(enemy, "y", number(hero, "y"));
				return enemy;
			}
		throw new IllegalStateException("no enemy of type " + type);
	}

	/** Brings an enemy of the type and attacks until it dies. */
	static void kill(int type) {
		Object enemy = bringEnemy(type);
		press(SELECT, () -> !enemies().contains(enemy));
		// once the loop has no key, nothing starts an attack again; the one under way ends
		BooleanSupplier ended = () -> field(type("GameLoop"), "input").equals(0)
				&& field(hero(), "attacking").equals(false);
		waitFor("the attack to end", ended);
		sleep(20);
		waitFor("the attack to end", ended);
	}

	/** Walks into the person at (x, y) and talks. */
	static void talkTo(int x, int y) {
		walkTo(x, y);
		press(SELECT, () -> onScreen("DialogCanvas"));
		waitFor("the dialogue", () -> field(type("DialogCanvas"), "lines") != null);
	}

	/** The lines the dialogue shows: the prompt, then the options. */
	static String[] dialogue() {
		return (String[]) field(type("DialogCanvas"), "lines");
	}

	/** Picks option n of the dialogue shown. */
	static void choose(int option) {
		Object dialog = current();
		while (number(dialog, "selected") != option) {
			int selected = number(dialog, "selected");
			press(DOWN, () -> number(dialog, "selected") != selected);
		}
		String[] lines = dialogue();
		press(SELECT, () -> dialogue() != lines || !onScreen("DialogCanvas"));
	}

	static byte[] record(String store, int id) throws Exception {
		return RecordStore.openRecordStore(store, false).getRecord(id);
	}
}
