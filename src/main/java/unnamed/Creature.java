package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Creature extends unnamed.SpriteEntity
{
  public int speed;
  public int hitPoints;
  public int strength;
  public int width;
  public int height;
  public int spriteIndex;
  public boolean alive;
  public boolean visible;
  public boolean flipped;
  public boolean active;
  public long startTime;
  public long elapsed;
  public Vector actions;
  public int maxSteps = 10;
  public int interval = 1000;
  public int range = 20;

  public double speedFactor = 20.0D;

  public Random random = new Random();
  public int step;

  /**
   * The resource name is looked up under /res/. Sprite frames are always 30x30, regardless of
   * width and height.
   */
  public Creature(int x, int y, String resource, Vector actions, int width, int height, int frame, int step)
  {
    // If the image fails to load, sprite stays null and step stays 0. Fields assigned before that
    // are kept.
    try
    {
      this.spriteIndex = frame;
      this.actions = actions;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;

      this.sprite = new Sprite(Image.createImage(getClass().getResourceAsStream(new StringBuffer().append("/res/").append(resource).toString())), 30, 30);

      this.step = step;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
