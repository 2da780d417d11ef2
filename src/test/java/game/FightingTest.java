package game;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class FightingTest extends GameTest {
	@Test
	public void aKillGivesExperienceALevelAndDropsThatGoIntoTheAttackMenu() {
		newGame();
		Object hero = hero();
		// every slot of the drop list drops (chance slotValues + 1 of 101)
		Object drops = ((Object[]) field(field(type("GameController"), "optionsScreen"), "attackArray"))[0];
		setField(drops, "slotValues", new int[] {100, 100});
		setField(hero, "level", 15);
		Vector<?> sprites = (Vector<?>) field(field(gameCanvas(), "config"), "sprites");
		int spriteCount = sprites.size();
		Object enemy = bringEnemy(0);
		press(SELECT, () -> number(enemy, "range") < 20);
		press(SELECT, () -> !enemies().contains(enemy));
		waitFor("two drops", () -> sprites.size() == spriteCount + 2);
		// 15 + 10 passes the first threshold, 20
		assertEquals(5, number(hero, "level"));
		assertEquals(1, number(hero, "lives"));
		assertEquals(5, number(hero, "energy"));
		assertEquals(true, field(gameCanvas(), "pendingMenu"));

		Object drop = sprites.lastElement();
		Vector<?> attacks = (Vector<?>) field(field(field(type("GameController"), "menuScreen"), "menu"), "attacks");
		int attackCount = attacks.size();
		placeHero(number(drop, "x"), number(drop, "y"));
		press(SELECT, () -> attacks.size() > attackCount);
		assertEquals("one drop taken", spriteCount + 1, sprites.size());
		assertEquals(attackCount + 1, attacks.size());
		assertEquals("very unusual", field(attacks.lastElement(), "name"));
	}
}
