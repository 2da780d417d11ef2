/*
 * Plays one fight. Every drop slot is forced to drop, and the hero is set just short of a level. A
 * type-0 enemy is worn down and killed. The test then checks the hero's experience, level, points
 * and pending menu, and that both drops end up in the attack menu in order.
 */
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
		Object drops = ((Object[]) field(field(type("GameController"), "dropTable"), "attackArray"))[0];
		setField(drops, "slotValues", new int[] {100, 100});
		// The kill's gain carries 15 past the threshold, so the level-up leaves a remainder rather
		// than zero.
		setField(hero, "experience", 15);
		Vector<?> sprites = (Vector<?>) field(field(gameCanvas(), "level"), "sprites");
		Vector<?> attacks = (Vector<?>) field(field(field(type("GameController"), "attackMenuScreen"), "menu"), "attacks");
		// These sizes are baselines: drops are counted as growth over them, so sprites and attacks
		// present before the fight are ignored.
		int spriteCount = sprites.size(), attackCount = attacks.size();
		Object enemy = bringEnemy(0);
		// Attacking until health is below 20 first weakens this enemy. kill then brings the same
		// type again and attacks until it leaves the enemy list.
		press(SELECT, () -> number(enemy, "health") < 20);
		kill(0);
		// 15 + 10 passes the first threshold, 20
		assertEquals(5, number(hero, "experience"));
		assertEquals(1, number(hero, "level"));
		assertEquals(5, number(hero, "points"));
		assertEquals(true, field(gameCanvas(), "pendingMenu"));

		// the attack that killed may already have taken drops lying under the hero
		waitFor("two drops", () -> sprites.size() - spriteCount + attacks.size() - attackCount == 2);
		// The last sprite is taken as the next drop. Each pickup removes it, so the loop stops
		// once only the pre-fight sprites remain.
		while (sprites.size() > spriteCount) {
			Object drop = sprites.lastElement();
			placeHero(number(drop, "x"), number(drop, "y"));
			int taken = attacks.size();
			press(SELECT, () -> attacks.size() > taken);
		}
		assertEquals(attackCount + 2, attacks.size());
		assertEquals("very unusual", field(attacks.elementAt(attackCount), "name"));
		assertEquals("Super attack!!", field(attacks.elementAt(attackCount + 1), "name"));
	}
}
