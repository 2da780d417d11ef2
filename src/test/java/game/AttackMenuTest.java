package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AttackMenuTest extends GameTest {
	@Test
	public void activeEntriesSetTheHerosMultipliers() {
		newGame();
		press(ZERO, () -> onScreen("MenuCanvas"));
		Object menu = field(current(), "menu");
		java.util.Vector<?> attacks = (java.util.Vector<?>) field(menu, "attacks");
		press(SELECT);
		assertEquals(true, field(attacks.elementAt(0), "active"));
		// only one entry of this kind may be active at a time
		press(DOWN);
		press(SELECT);
		assertEquals(false, field(attacks.elementAt(1), "active"));
		press(DOWN);
		press(SELECT);
		assertEquals(true, field(attacks.elementAt(2), "active"));
		press(ZERO, () -> onScreen("GameCanvas"));
		// attack1 adds 1000 % to the attack, unknown2 1000 % to the health
		assertEquals(11.0f, (Float) field(hero(), "attackMultiplier"), 0.001f);
		assertEquals(11.0f, (Float) field(hero(), "healthMultiplier"), 0.001f);
		assertEquals(1.0f, (Float) field(hero(), "regenMultiplier"), 0.001f);
		// attack1-repeat in place of attack1 adds 10 %
		press(ZERO, () -> onScreen("MenuCanvas"));
		press(SELECT);
		press(DOWN);
		press(SELECT);
		press(ZERO, () -> onScreen("GameCanvas"));
		assertEquals(1.1f, (Float) field(hero(), "attackMultiplier"), 0.001f);
	}
}
