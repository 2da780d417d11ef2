/*
 * Full-screen three-item menu. The key callbacks record presses as bits in keyState. run, meant
 * for its own thread, polls that state every 90 ms, moves the selection or acts on fire, then asks
 * for a repaint. Rows count up from the bottom of the screen, and row i shows menuItems[lastIndex
 * - i], so selected is a row index, not an array index.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import menu.First;

public final class MainGame extends Canvas implements Runnable {
	private int screenWidth, screenHeight;

	private Image menuImage;
	private static final String[] menuItems = { "Новая Игра", "О Нас", "Выход" };
	private Font font;
	private int fontHeight, itemWidth;
	/**
	 * Starts on the top row, which shows menuItems[0].
	 */
	private int selected = menuItems.length - 1;
	private final int lastIndex = menuItems.length - 1;
	private boolean finished;

	public MainGame() {
		try {
			setFullScreenMode(true);
			screenWidth = getWidth();
			screenHeight = getHeight();
			menuImage = Image
					.createImage(getClass().getResourceAsStream("/res/menu.png"));

			// create and adjust font
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
			fontHeight = font.getHeight();
			// Only the first item's width is measured, and paint centres every row on this width.
			itemWidth = font.stringWidth(menuItems[0]);

			// scale the highlight image to the size of one menu item
			final int width = itemWidth + 10;
			final int height = fontHeight + 5;
			final int[] p = new int[menuImage.getWidth() * menuImage.getHeight()];
			menuImage.getRGB(p, 0, menuImage.getWidth(), 0, 0, menuImage.getWidth(), menuImage.getHeight());
			final Image scaled = Image.createRGBImage(resize(p, menuImage.getWidth(),
					menuImage.getHeight(), width, height), width, height, true);
			System.gc();
			menuImage = scaled;
		} catch (Exception e) {
			// On failure, fields set before the error keep their values and later ones keep their
			// defaults.
			e.printStackTrace();
		}
	}

	public final void paint(final Graphics g) {
		g.setFont(font);
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);

		// The highlight's bottom-right corner sits at the right edge and moves up by fontHeight +
		// 10 per row. With fontHeight 20, selected 1 and height 320, its bottom is at 280.
		g.drawImage(menuImage, screenWidth - 1, screenHeight - 10
				- (fontHeight + 10) * selected, Graphics.BOTTOM | Graphics.RIGHT);
		g.setColor(0xFFFF00);
		for (int i = 0; i <= lastIndex; i++) {
			if (i != selected) {
				g.drawString(menuItems[lastIndex - i], screenWidth - itemWidth / 2 - 3,
						screenHeight - 11 - (fontHeight + 10) * i, Graphics.BOTTOM
								| Graphics.HCENTER);
			}
		}
		// The selected row is drawn last, in black, over the highlight.
		g.setColor(0);
		g.drawString(menuItems[lastIndex - selected], screenWidth - itemWidth / 2 - 3,
				screenHeight - 11 - (fontHeight + 10) * selected, Graphics.BOTTOM
						| Graphics.HCENTER);
	}

	private int keyState;

	protected final void keyReleased(int keyCode) {
		switch (keyCode) {
			case -5:
			case -4:
			case -3:
			case -2:
			case -1:
			case Canvas.KEY_NUM8:
			case Canvas.KEY_NUM4:
			case Canvas.KEY_NUM6:
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM5:
				// Any of these releases clears every bit, even if another key is still held.
				keyState = 0;
				break;
		}
	}

	protected final void keyPressed(int keyCode) {
		switch (keyCode) {
			case -5: // fire
			case Canvas.KEY_NUM5:
				keyState |= 16;
				break;

			case -2: // down
			case Canvas.KEY_NUM8:
				keyState |= 1;
				break;

			case -1: // up
			case Canvas.KEY_NUM2:
				keyState |= 2;
				break;

			case -4: // right
			case Canvas.KEY_NUM6:
				keyState |= 8;
				break;

			case -3: // left
			case Canvas.KEY_NUM4:
				keyState |= 4;
				break;
		}
	}

	/**
	 * Nearest-neighbour scaling of a packed pixel array: output pixel (j, i) copies source column
	 * j*sw/width and row i*sh/height. With sw 100 and width 50, j 10 reads column 20.
	 */
	private static int[] resize(final int[] p, final int sw, final int sh,
			final int width, final int height) {
		final int[] result = new int[width * height];
		int fh;
		for (int i = 0; i < height; i++) {
			fh = i * sh / height;
			for (int j = 0; j < width; j++)
				result[i * width + j] = p[j * sw / width + fh * sw];
		}
		return result;
	}

	public final void run() {
		finished = false;
		while (!finished) {
			try {
				// Cases match exact values, so two held bits (say 3) or the left and right bits 4
				// and 8 do nothing here.
				keys: switch (keyState) {
					case 1: // down
						// Moves to the row below, wrapping from the bottom row to the top.
						selected = selected == 0 ? lastIndex : selected - 1;
						keyState = 0;
						break;

					case 2: // up
						selected = selected == lastIndex ? 0 : selected + 1;
						keyState = 0;
						break;

					case 16: // fire
						switch (selected) {
							// Row 0 is the bottom row, showing the last array item.
							case 0: // Exit
								First.instance.notifyDestroyed();
								break;

							case 1: // About
								break;

							case 2: // New game
								finished = true;
								new GameController().init();
								// Returning skips the repaint and the sleep, and the loop does not
								// run again.
								return;

							default:
								break keys;
						}
						// Rows 0 and 1 reach here: the loop ends and a SplashCanvas2 is shown and
						// run on its own thread.
						keyState = 0;
						finished = true;
						SplashCanvas2 splash = new SplashCanvas2();
						First.display.setCurrent(splash);
						new Thread(splash).start();
						break;
				}
				if (!finished) {
					this.repaint();
				}
				Thread.sleep(90);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
