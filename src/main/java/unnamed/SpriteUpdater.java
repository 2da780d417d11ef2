/*
 * Game-world update thread; after each pass it sleeps 10 ms. For each enemy touching the hero
 * during an attack, it rolls damage and handles kills (quest progress, experience, level-up, item
 * drops). Otherwise it handles chasing, contact damage to the hero, wandering, obstacle pushback
 * and walk animation. enemies and pickups are the Level's own lists and layers the shared
 * EntityMap, so removals and inserts here change what is drawn.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

import menu.First;

public final class SpriteUpdater implements Runnable {

	private Sprite sprite;
	private int width, height;
	private int speed;
	Vector enemies; private Vector pickups;
	/**
	 * Enemies struck by the hero; an enemy is removed from it when it dies.
	 */
	Vector hitList;
	private EntityMap layers;
	private Player hero;
	private Level level;
	public boolean stopped;

	public SpriteUpdater(int cw, int ch, Level level, EntityMap em) {
		new Random();
		try {
			width = cw;
			height = ch;
			this.level = level;
			enemies = this.level.spawns;
			pickups = this.level.sprites;
			hero = this.level.player;
			layers = em;
			sprite = hero.sprite;
			hitList = new Vector();
		} catch (Exception e) {
			e.printStackTrace(); }
	}

	public final void run() {
		while(!stopped) {
			try {
				// stopped is also checked per enemy, so a stop takes effect mid-pass.
				for(int i=0, oldX, oldY; i<enemies.size() && !stopped; i++) {
					final Creature enemy = (Creature)enemies.elementAt(i);
					oldX = enemy.x;
					oldY = enemy.y;
					if(hero.attacking && enemy.sprite.collidesWith(sprite, true)) {
						hitList.addElement(enemy);
						boolean crit, miss;
						int damage, r;
						// (nextInt() >>> 1) is non-negative, so % 101 gives 0..100: a crit takes
						// 30 of 101 values and a miss (tried only without a crit) 50 of 101.
						crit = ((hero.random.nextInt() >>> 1) % 101 < 30);
						miss = ((hero.random.nextInt() >>> 1) % 101 < 50);
						// Attack power 10 at level 2 crits for 10 + 10 = 20.
						if(crit)
							damage = hero.attackPower + (5 * hero.level);
						else if(miss)
							damage = 0;
						else {
							// Roll 0..9 plus attack power, scaled and truncated: power 10, roll 4
							// and multiplier 1.5 give 21.
							r = ((hero.random.nextInt() >>> 1) % 10) + hero.attackPower;
							damage = (int)(r * hero.attackMultiplier);
						}

						// At most one damaging hit per hitInterval ms; hits inside the window
						// deal 0 and keep the timer.
						if(System.currentTimeMillis() - hero.lastHitTime > hero.hitInterval) {
							hero.lastHitTime = System.currentTimeMillis();
						} else
							damage = 0;

						enemy.health -= damage;
						// Dies only below zero; health exactly 0 survives.
						if(enemy.health < 0) {
							// Count the kill towards unfinished quests for this enemy
							final StoryLine world = GameController.journalScreen.world;
							int type = enemy.type;
							Quest q;
							Unit u;
							// Walks every journal node, not just the visible ones, and hands newly
							// finished quests to world.complete.
							for(int l = 0;l < world.nodes.size(); l++) {
								u = (Unit)world.nodes.elementAt(l);
								if(!u.isCompleted() && u.getKind() == 1) {
									q = (Quest)u;
									if(q.enemyType == type) {
										q.progress++;
										if(q.isCompleted())
											world.complete(q); } }
							}
							hero.attacking = false;
							hero.experience += enemy.experience;
							// Carries the excess: threshold 100 with experience 95 + 20 leaves 15
							// and adds a level; one step per kill.
							if(hero.experience >= GameConstants.thresholds[hero.level]) {
								hero.experience -= GameConstants.thresholds[hero.level];
								hero.level++;
								// Each level adds 5 points and flags the game canvas to open its
								// menu.
								hero.points += 5;
								GameController.gameCanvas.pendingMenu = true;
							}


							// Decrementing i keeps the enemy that shifts into slot i from being
							// skipped.
							enemies.removeElementAt(i--);
							layers.remove(enemy.sprite);
							hitList.removeElement(enemy);
							// Drop every item the slot list yields at the enemy's position
							while(true) {
								final AttackList als = GameController.dropTable;
								ObjectSlots alist = als.attackArray[0];
								// Slots are rolled once per ready cycle: slot k is queued when a
								// 0..100 roll is at most slotValues[k], so value 100 always drops
								// and value 0 drops 1 time in 101. Items are then taken until
								// next() returns null.
								if(!alist.ready) {
									for(int k = 0;k < alist.capacity; k++)
										if(((alist.random.nextInt() >>> 1) % 101) <= alist
												.slotValues[k]) {
											alist.backup[alist.head] = alist.slots[k];
											++alist.head; }
									alist.ready = true;
								}
								final QuestItem c = als.attackArray[0].next();
								if(c == null)
									break;

								SpriteEntity cloud = new TargetedEffect(enemy.x,
									enemy.y, c);
								// Insert at index 0 draws the drop above every other layer.
								pickups.addElement(cloud); layers.insert(cloud.sprite, 0);
							}

						}
					} else {
						if(enemy.chasing) {
							enemy.targetX = hero.x;
							enemy.targetY = hero.y;
							enemy.movingLeft = hero.x < oldX;
							enemy.movingUp = hero.y < oldY;
							if(enemy.sprite.collidesWith(sprite, true)) {
								int damage = enemy.contactDamage;
								// Contact damage is contactDamage, at most once per hitInterval ms;
								// health only below zero ends the game.
								if(System.currentTimeMillis() - enemy.lastHitTime >
										enemy.hitInterval) {
									enemy.lastHitTime = System.currentTimeMillis(); }
								else
									damage = 0;

								hero.health -= damage;
								if(hero.health < 0) {
									GameController.gameCanvas.exitRequested = true;
									GameOverCanvas gameOver = new GameOverCanvas();
									First.display.setCurrent(gameOver);
								}
							}
							// speed is the step in pixels per tick: 2 while chasing, 1 otherwise.
							speed = 2;
						} else {
							speed = 1; }
						// The detection box is lopsided: with width 240 and height 320, the enemy
						// triggers chasing when it is from 59 px left to 47 px right of the hero
						// and from 79 px above to 63 px below.
						if(oldX - hero.x < width / 5 && oldX - hero.x>-width / 4
								&& oldY - hero.y < height / 4 && oldY - hero.y>-height / 5) {
							enemy.moving = true;
							enemy.chasing = true; }

						// Walk towards the current target, or now and then pick a random one
						int newX = enemy.x, newY = enemy.y;
						if(!enemy.moving) {
							// 1 in 400 per tick; nextInt needs mapWidth and mapHeight above 25.
							if(enemy.random.nextInt(400) == 399) {
								enemy.moving = true;
								enemy.targetX = enemy.random.nextInt(enemy.mapWidth - 25);
								enemy.movingLeft = enemy.targetX < newX;
								enemy.targetY = enemy.random.nextInt(enemy.mapHeight - 25);
								enemy.movingUp = enemy.targetY < newY;
							}
						} else {
							// Each axis steps speed pixels toward its target; movement stops only
							// when both coordinates equal the target.
							boolean reachedX = false, reachedY = false;
							if(newX != enemy.targetX)
								newX += enemy.movingLeft ? -speed : speed;
							else
								reachedX = true;
							if(newY != enemy.targetY)
								newY += enemy.movingUp ? -speed : speed;
							else
								reachedY = true;
							if(reachedY && reachedX)
								enemy.moving = false;
						}
						enemy.sprite.setPosition(newX, newY);

						// On a blocking obstacle the move is undone on x first, then also on y if
						// the sprite still overlaps, and moving and chasing stop.
						for(int j = 0; j < enemy.obstacles.size(); j++) {
							SpriteActor next = (SpriteActor)enemy.obstacles.elementAt(j);
							if(next.hasCollision && enemy.sprite.collidesWith(next.sprite, false)) {
								enemy.moving = false;
								enemy.chasing = false;
								newX = enemy.x;
								enemy.sprite.setPosition(newX, newY);
								if(enemy.sprite.collidesWith(next.sprite, false)) {
									newY = enemy.y;
									enemy.sprite.setPosition(newX, newY);
								}
							}
						}

						long time = System.currentTimeMillis();
						// The walk frame cycles 0 to 3 only when both x and y changed and over 50
						// ms have passed since the last frame.
						if(newX != enemy.x && newY != enemy.y) {
							if(time - enemy.lastFrameTime > 50L) {
								enemy.frame = (enemy.frame == 3) ? 0 : enemy.frame + 1;
								enemy.lastFrameTime = time; } }
						enemy.sprite.setFrame(enemy.frame);
						enemy.x = newX;
						enemy.y = newY;
						enemy.sprite.setPosition(enemy.x, enemy.y);
					}
				}
				Thread.sleep(10L);
			} catch (Exception e) {
				e.printStackTrace(); }
		}
	}

}
