/*
 * A SpriteActor that passes its seven constructor values straight to the superclass and adds
 * nothing.
 */
package unnamed;

public final class SimpleEffect extends unnamed.SpriteActor
{
  public SimpleEffect(int x, int y, String name, int cx, int cy, int w, int h)
  {
    super(x, y, name, cx, cy, w, h);
  }
}
