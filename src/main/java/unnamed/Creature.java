package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Creature extends unnamed.SpriteEntity
{
  public int targetX;
  public int targetY;
  public int frame;
  public int mapWidth;
  public int mapHeight;
  public int experience;
  public boolean moving;
  public boolean movingLeft;
  public boolean movingUp;
  public boolean chasing;
  public long lastFrameTime;
  public long lastHitTime;
  public Vector obstacles;
  public int contactDamage = 10;
  public int hitInterval = 1000;
  public int health = 20;

  public double maxHealth = 20.0D;

  public Random random = new Random();
  public int type;

  /**
   * The resource name is looked up under /res/. Sprite frames are always 30x30, regardless of
   * mapWidth and mapHeight.
   */
  public Creature(int x, int y, String resource, Vector obstacles, int mapWidth, int mapHeight, int experience, int type)
  {
    // If the image fails to load, sprite stays null and type stays 0. Fields assigned before that
    // are kept.
    try
    {
      this.experience = experience;
      this.obstacles = obstacles;
      this.x = x;
      this.y = y;
      this.mapWidth = mapWidth;
      this.mapHeight = mapHeight;

      this.sprite = new Sprite(Image.createImage(getClass().getResourceAsStream(new StringBuffer().append("/res/").append(resource).toString())), 30, 30);

      this.type = type;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
