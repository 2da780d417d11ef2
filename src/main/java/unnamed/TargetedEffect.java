/*
 * A SpriteActor built from the first item image and 2, which also keeps a target QuestItem.
 */
package unnamed;

public final class TargetedEffect extends unnamed.SpriteActor
{
  public unnamed.QuestItem target;

  public TargetedEffect(int x, int y, unnamed.QuestItem item)
  {
    super(x, y, ResourceTable.itemImages[0], 2);
    this.target = item;
  }
}
