/*
 * Holds the hero state that GameLoop reads and writes: position and sprite, walk and attack
 * animation timing, health with regeneration and multipliers, and the object list checked for
 * collisions. The constructor loads the idle and attack sheets and places the sprite at 100,100.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player extends SpriteEntity {
  public int maxHealth = 250;
  public int regenRate = 5;
  public float attackMultiplier = 1.0F;
  public float regenMultiplier = 1.0F;
  public int experience;
  public boolean attacking;
  public boolean animating;
  public int level;
  public int points;
  public int attackPower = 10;
  
  Image idleImage;
  
  Image attackImage;
  
  EntityMap entities;
  
  Vector objects;
  
  /**
   * Starts at the base maximum. GameLoop adds regeneration each second and clamps the result to
   * maxHealth * healthMultiplier.
   */
  int health = 250;
  
  int frame;
    
  long attackStartTime;
  
  long lastFrameTime;
  
  float healthMultiplier = 1.0F;
  
  long lastHitTime;
  
  long lastRegenTime;
  
  long hitInterval = 300;
  
  Random random = new Random();
  
  int levelId;
  
  public Player(Vector objects, int levelId) {
    try {
      this.objects = objects;
      
      idleImage = Image.createImage(getClass().getResourceAsStream("/res/hero.png"));
      attackImage = Image.createImage(getClass().getResourceAsStream("/res/heroattack.png"));

      // frames are 30x30
      sprite = new Sprite(idleImage, 30, 30);
      sprite.setPosition(100, 100);
      x = 100;
      y = 100;
      this.levelId = levelId;
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  public final int getMaxHealth() {
    // This is the same cap that regeneration uses, so 250 * 1.0 gives 250.
    return (int)(maxHealth * healthMultiplier);
  }
}
