/*
 * With five points, paints each of the six stats pages and checks that paging wraps. It then
 * spends points in upgrade mode, commits them, and checks the hero's stats before leaving with
 * STAR.
 */
package game;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StatsTest extends GameTest {
	@Test
	public void everyPagePaintsAndUpgradeModeCommitsPointsToTheHero() {
		newGame();
		Object hero = hero();
		setField(hero, "points", 5);
		press(STAR, () -> onScreen("StatsCanvas"));
		Object stats = current();
		Graphics graphics = Image.createImage(176, 220).getGraphics();
		press(SELECT);
		// The DOWN after page 6 wraps to page 1, so the extra DOWN below lands on page 2.
		for (int page = 1; page <= 6; page++) {
			assertEquals(page, number(stats, "page"));
			call(stats, "paint", graphics);
			press(DOWN);
		}
		press(DOWN);
		assertEquals(2, number(stats, "page"));
		press(SELECT);
		press(ONE);
		press(RIGHT);
		// Three steps right and one left spend two net points, leaving 3 of the five.
		press(DOWN);
		press(RIGHT);
		press(RIGHT);
		press(LEFT);
		call(stats, "paint", graphics);
		assertEquals(3, number(stats, "points"));
		// The second ONE commits the spent points to the hero, whose stats are read right after.
		press(ONE);
		assertEquals(251, number(hero, "maxHealth"));
		assertEquals(11, number(hero, "attackPower"));
		assertEquals(5, number(hero, "regenRate"));
		press(SELECT);
		press(STAR, () -> onScreen("GameCanvas"));
	}
}
