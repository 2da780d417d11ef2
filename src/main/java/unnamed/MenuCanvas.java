/*
 * Full-screen canvas that draws an AttackMenu and turns key presses into menu calls. The menu is
 * built with the screen width as panelX and the screen height as panel height, so the details
 * panel starts at half the width. paint fills the screen white, outlines the selection in yellow
 * (0xFFFF00), lists the names and outlines the active ones, then draws an orange (0xFFAF00) panel
 * for the selected entry. Key 0 resets the selection and passes the active values for types 1 to 3
 * to GameController.applyUpgrades.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuCanvas extends Canvas
{
  public unnamed.AttackMenu menu;

  private int screenWidth;

  private int screenHeight;

  private Font font;

  public MenuCanvas()
  {
    setFullScreenMode(true);
    try {
      this.screenWidth = getWidth();
      this.screenHeight = getHeight();

      this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

      this.menu = new unnamed.AttackMenu(this.screenWidth, this.screenHeight, this.font);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void paint(Graphics g) {
    g.setFont(this.font);
    g.setColor(16777215);
    g.fillRect(0, 0, this.screenWidth, this.screenHeight);
    g.setColor(0);
    unnamed.AttackMenu menu = this.menu;
    QuestItem selectedItem = (QuestItem)menu.attacks.elementAt(menu.selected);
    // Highlight the selected entry
    g.setColor(16776960);
    // Rows are spaced lineHeight + 1 apart, the same spacing as the names below. With lineHeight
    // 12 and selected 2, the outline starts at y 26.
    g.drawRoundRect(0, menu.selected * (menu.lineHeight + 1), menu.font.stringWidth(selectedItem.name), menu.lineHeight + 1, 5, 5);
    g.setColor(0);
    // Only visibleCount rows are drawn. When there are fewer entries than rows, elementAt throws
    // ArrayIndexOutOfBoundsException, and the catch ends the loop.
    for (int i = 0; i < menu.visibleCount; i++) {
      try {
        QuestItem item = (QuestItem)menu.attacks.elementAt(i);
        g.drawString(item.name, 1, (1 + menu.lineHeight) * i, 0);
        if (item.active)
          g.drawRoundRect(1, i * (menu.lineHeight + 1) + 1, menu.font.stringWidth(item.name) - 1, menu.lineHeight, 5, 5);
      } catch (ArrayIndexOutOfBoundsException e) {
        break;
      }
    }
    // Details panel of the selected entry
    g.setColor(16756480);
    // The panel starts at half the screen width and is drawn panelX wide.
    g.fillRoundRect(menu.panelX / 2, 0, menu.panelX, menu.panelHeight, 3, 3);
    g.setColor(0);
    g.drawString(selectedItem.name, menu.panelX / 2 + 5, 5, Graphics.TOP | Graphics.LEFT);
    Damage[] ingredients = selectedItem.ingredients;
    // Ingredient lines are shown only when isTypeOne is false, each as a stat name and a percent.
    if (!selectedItem.isTypeOne()) {
      for (int i = 0; i < ingredients.length; i++) {
        Damage damage = ingredients[i];
        // damage.x must be a valid index into EffectNames.statNames.
        g.drawString(new StringBuffer().append(EffectNames.statNames[damage.x]).append(": ").append(damage.y).append("%")
          .toString(), menu.panelX / 2 + 5, menu.lineHeight + 25 + i * menu.lineHeight, Graphics.TOP | Graphics.LEFT);
      }
    }
  }

  public final void keyPressed(int key)
  {
    switch (key) {
    // Code -5 is handled like 5, -1 like 2, and -2 like 8.
    case -5:
      this.menu.activateSelected();
      repaint();
      break;
    case Canvas.KEY_NUM5:
      this.menu.activateSelected();
      repaint();
      break;
    case Canvas.KEY_NUM2:
      this.menu.selectPrevious();
      repaint();
      break;
    case -1:
      this.menu.selectPrevious();
      repaint();
      break;
    case Canvas.KEY_NUM8:
      this.menu.selectNext();
      repaint();
      break;
    case -2:
      this.menu.selectNext();
      repaint();
      break;
    // Unlike the other keys, 0 does not call repaint.
    case Canvas.KEY_NUM0:
      this.menu.selected = 0;
      unnamed.GameController.applyUpgrades(this.menu.collectValues(1), this.menu.collectValues(2), this.menu.collectValues(3));
    }

  }

  public final void showNotify() {
    setFullScreenMode(true);
  }
}
