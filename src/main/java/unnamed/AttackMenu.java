/*
 * Holds four fixed menu entries, a selection cursor that wraps at both ends, and the panel size
 * used to draw them. MenuCanvas reads these fields to paint and calls the select and activate
 * methods on key presses. activateSelected toggles the selected entry's active flag. collectValues
 * then gathers ingredient values from the active entries only.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class AttackMenu
{
  public Vector attacks = new Vector();

  int selected;

  int visibleCount;

  int panelX;

  int panelHeight;
  int lineHeight;
  Font font;
  public int count;

  public AttackMenu(int x, int h, Font font)
  {
    this.attacks.addElement(new MenuEntry("attack1", 1000));
    this.attacks.addElement(new MenuEntry("attack1-repeat", 10));
    this.attacks.addElement(new MenuEntry("unknown2", new Damage[] { new Damage(2, 1000, (byte)0) }));

    this.attacks.addElement(new MenuEntry("unknown3", new Damage[] { new Damage(3, 10000, (byte)0) }));
    this.count = this.attacks.size();

    this.panelX = x;
    this.panelHeight = h;
    this.font = font;
    this.lineHeight = font.getHeight();
    // Integer division drops a partial row: a panel 320 high with 16-pixel lines gives 20 rows. A
    // font height of zero would throw ArithmeticException here.
    this.visibleCount = (this.panelHeight / this.lineHeight);
  }

  public final void selectPrevious()
  {
    this.selected -= 1;
    if (this.selected < 0)
      this.selected = (this.count - 1);
  }

  public final void selectNext() {
    this.selected += 1;
    // With count 4 and selected 3, selected becomes 4, and 4 + 1 > 4 resets it to 0.
    if (this.selected + 1 > this.count)
      this.selected = 0;
  }

  public final void activateSelected()
  {
    ((QuestItem)this.attacks.elementAt(this.selected)).toggle();
  }

  /**
   * Values come out in entry order, then ingredient order. The array is empty when no active entry
   * has an ingredient whose x equals type.
   */
  public final int[] collectValues(int type) {
    Vector v = new Vector();
    for (int i = 0; i < this.attacks.size(); i++)
      if (((QuestItem)this.attacks.elementAt(i)).active) {
        Damage[] ing = ((QuestItem)this.attacks.elementAt(i)).ingredients;
        for (int j = 0; j < ing.length; j++) {
          if (ing[j].x == type)
            v.addElement(new Integer(ing[j].y));
        }
      }
    int[] res = new int[v.size()];
    for (int i = 0; i < res.length; i++)
      res[i] = ((Integer)v.elementAt(i)).intValue();
    return res;
  }
}
