/*
 * A fixed full-screen end screen that paints a black background with 'IT'S GAME OVER' centred in
 * red, in the large bold system font. The font and the screen size are set once in the
 * constructor.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameOverCanvas extends Canvas {
  private int width;
  private int height;
  private Font font;
  
  public GameOverCanvas() {
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    setFullScreenMode(true);
    width = getWidth();
    height = getHeight();
  }
  
  protected final void paint(Graphics graphics) {
    graphics.setColor(0);
    graphics.fillRect(0, 0, width, height);
    graphics.setColor(16711680);
    graphics.setFont(font);
    graphics.drawString("IT'S GAME OVER", width / 2, height / 2, Graphics.BASELINE | Graphics.HCENTER);
  }
}
