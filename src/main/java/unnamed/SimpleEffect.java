package unnamed;

/**
 * Adds nothing to SpriteActor; every argument passes straight through.
 */
public final class SimpleEffect extends unnamed.SpriteActor
{
  public SimpleEffect(int x, int y, String name, int cost, int time, int heightOffset, int condition)
  {
    super(x, y, name, cost, time, heightOffset, condition);
  }
}
