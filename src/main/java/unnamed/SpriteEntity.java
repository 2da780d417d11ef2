/*
 * Base for objects with a position and a Sprite. setPosition updates both, so sprite must be
 * non-null.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public abstract class SpriteEntity
{
  public int x;
  public int y;

  public Sprite sprite;

  public final void setPosition(int x, int y)
  {
    this.x = x;
    this.y = y;
    this.sprite.setPosition(x, y);
  }
}
