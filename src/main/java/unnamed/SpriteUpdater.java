package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

import menu.First;

public final class SpriteUpdater implements Runnable {

	private Sprite sprite;
	private int width, height;
	private int state;
	Vector enemies; private Vector pickups;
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
			hero = this.level.state;
			layers = em;
			sprite = ((SpriteEntity)hero).sprite;
			hitList = new Vector();
		} catch (Exception e) {
			e.printStackTrace(); }
	}

	public final void run() {
		while(!stopped) {
			try {
				for(int i=0, oldX, oldY; i<enemies.size() && !stopped; i++) {
					final Creature enemy = (Creature)enemies.elementAt(i);
					oldX = enemy.x;
					oldY = enemy.y;
					if(hero.attacking && enemy.sprite.collidesWith(sprite, true)) {
						hitList.addElement(enemy);
						boolean crit, miss;
						int damage, r;
						// >>> 1 clears the sign bit, so % 101 gives 0..100: crit 30/101, and miss
						// 50/101 of the non-crit rolls.
						crit = ((hero.random.nextInt() >>> 1) % 101 < 30);
						miss = ((hero.random.nextInt() >>> 1) % 101 < 50);
						if(crit)
							damage = hero.attackPower + (5 * hero.level);
						else if(miss)
							damage = 0;
						else {
							r = ((hero.random.nextInt() >>> 1) % 10) + hero.attackPower;
							damage = (int)(r * hero.attackMultiplier);
						}

						// At most one damaging hit per hitInterval ms; hits inside the window
						// deal 0 and keep the timer.
						if(System.currentTimeMillis() - hero.lastHitTime > hero.hitInterval) {
							hero.lastHitTime = System.currentTimeMillis();
						} else
							damage = 0;

						enemy.range -= damage;
						// Dies only below zero; range exactly 0 survives.
						if(enemy.range < 0) {
							// Count the kill towards unfinished quests for this enemy
							final StoryLine world = GameController.titleScreen.world;
							int curStep = enemy.step;
							Quest q;
							Unit u;
							for(int l = 0;l < world.nodes.size(); l++) {
								u = (Unit)world.nodes.elementAt(l);
								if(!u.isActive() && u.getLevel() == 1) {
									q = (Quest)u;
									if(q.index == curStep) {
										q.progress++;
										if(q.isActive())
											world.complete(q); } }
							}
							hero.attacking = false;
							hero.experience += enemy.spriteIndex;
							// Carries the excess: threshold 100 with experience 95 + 20 leaves 15
							// and adds a level; one step per kill.
							if(hero.experience >= GameConstants.thresholds[hero.level]) {
								hero.experience -= GameConstants.thresholds[hero.level];
								hero.level++;
								hero.points += 5;
								GameController.gameCanvas.pendingMenu = true;
							}


							enemies.removeElementAt(i--);
							layers.remove(enemy.sprite);
							hitList.removeElement(enemy);
							// Drop every item the slot list yields at the enemy's position
							while(true) {
								final AttackList als = GameController.optionsScreen;
								ObjectSlots alist = als.attackArray[0];
								// Slots are rolled once: slot k joins with chance (slotValues[k] +
								// 1)/101, e.g. 30 gives 31/101; next() then drains them.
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
								pickups.addElement(cloud); layers.insert(cloud.sprite, 0);
							}

						}
					} else {
						if(enemy.active) {
							enemy.speed = hero.x;
							enemy.hitPoints = hero.y;
							enemy.visible = hero.x < oldX;
							enemy.flipped = hero.y < oldY;
							if(enemy.sprite.collidesWith(sprite, true)) {
								int damage = enemy.maxSteps;
								// Contact damage is maxSteps, at most once per interval ms; health
								// only below zero ends the game.
								if(System.currentTimeMillis() - enemy.elapsed >
										enemy.interval) {
									enemy.elapsed = System.currentTimeMillis(); }
								else
									damage = 0;

								hero.health -= damage;
								if(hero.health < 0) {
									GameController.gameCanvas.exitRequested = true;
									GameOverCanvas gameOver = new GameOverCanvas();
									First.display.setCurrent(gameOver);
								}
							}
							// state is the step in pixels per tick: 2 while active, 1 otherwise.
							state = 2;
						} else {
							state = 1; }
						// On a 240x320 screen: hero within 48 px left to 60 px right, 80 px above
						// to 64 px below.
						if(oldX - hero.x < width / 5 && oldX - hero.x>-width / 4
								&& oldY - hero.y < height / 4 && oldY - hero.y>-height / 5) {
							enemy.alive = true;
							enemy.active = true; }

						// Walk towards the current target, or now and then pick a random one
						int oldX_ = enemy.x, oldY_ = enemy.y;
						if(!enemy.alive) {
							// 1 in 400 per tick; nextInt needs fieldWidth and fieldHeight above
							// 25.
							if(enemy.random.nextInt(400) == 399) {
								enemy.alive = true;
								enemy.speed = enemy.random.nextInt(enemy.width - 25);
								enemy.visible = enemy.speed < oldX_;
								enemy.hitPoints = enemy.random.nextInt(enemy.height - 25);
								enemy.flipped = enemy.hitPoints < oldY_;
							}
						} else {
							boolean reachedX = false, reachedY = false;
							if(oldX_ != enemy.speed)
								oldX_ += enemy.visible ? -state : state;
							else
								reachedX = true;
							if(oldY_ != enemy.hitPoints)
								oldY_ += enemy.flipped ? -state : state;
							else
								reachedY = true;
							if(reachedY && reachedX)
								enemy.alive = false;
						}
						enemy.sprite.setPosition(oldX_, oldY_);

						// On hitting a colliding effect, undo x first, then y too if still
						// overlapping, and stop chasing.
						for(int j = 0; j < enemy.actions.size(); j++) {
							SpriteActor next = (SpriteActor)enemy.actions.elementAt(j);
							if(next.hasCollision && enemy.sprite.collidesWith(((SimpleEffect)next).sprite, false)) {
								enemy.alive = false;
								enemy.active = false;
								oldX_ = enemy.x;
								enemy.sprite.setPosition(oldX_, oldY_);
								if(enemy.sprite.collidesWith(((SimpleEffect)next).sprite, false)) {
									oldY_ = enemy.y;
									enemy.sprite.setPosition(oldX_, oldY_);
								}
							}
						}

						long time = System.currentTimeMillis();
						// Frames cycle 0..3, advancing at most every 50 ms and only while moving
						// on both axes.
						if(oldX_ != enemy.x && oldY_ != enemy.y) {
							if(time - enemy.startTime > 50L) {
								int frame = enemy.strength;
								frame = (frame == 3) ? 0 : frame + 1;
								enemy.strength = frame;
								enemy.startTime = time; } }
						enemy.sprite.setFrame(enemy.strength);
						enemy.x = oldX_;
						enemy.y = oldY_;
						enemy.sprite.setPosition(enemy.x, enemy.y);
					}
				}
				Thread.sleep(10L);
			} catch (Exception e) {
				e.printStackTrace(); }
		}
	}

}
