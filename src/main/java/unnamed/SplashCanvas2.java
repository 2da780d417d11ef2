/*
 * Full-screen credits splash. paint fills a dark background and stacks wrapped text blocks from
 * the top, and run repaints about every 110 ms. When keypad 5 or code -5 sets key to 16, the
 * display goes to First.mainGame, which is then started on its own thread.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import menu.First;

public final class SplashCanvas2 extends Canvas implements Runnable {

	/**
	 * Credit lines drawn one block each after the heading.
	 */
	private final String[] lines = {"SampleTester - за идеи, бета тестирование, за графическую и моральную поддержку"};
	private int screenWidth, screenHeight;
	private int lineHeight;
	private Font defaultFont, smallFont;

	private int key;
	private boolean finished;

	public SplashCanvas2() {
		super();
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		defaultFont = Font.getDefaultFont();
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lineHeight = defaultFont.getHeight();
		// The second assignment wins, so the gap between blocks is the small font's height, the
		// same font every block uses.
		lineHeight = smallFont.getHeight();
	}

	protected final void paint(Graphics g) {
		g.setColor(60, 35, 25);
		g.fillRect(0, 0, screenWidth, screenHeight);

		g.setColor(0xFFFFFF);
		// Each call returns the height it used, so y accumulates downward from the top edge.
		int y = drawWrapped("Smile Game", screenWidth, 0, g, smallFont);
		y += lineHeight;
		y += drawWrapped("Спасибо:", screenWidth, y, g, smallFont);
		for(int i = 0; i < lines.length; i++) {
			y += drawWrapped(lines[i], screenWidth, y, g, smallFont); }
		y += lineHeight;
		g.setColor(0x7F7F7F);
		y += drawWrapped("Игра сделана в рамках конкурса на http://annimon.com/", screenWidth, y, g, smallFont);
		drawWrapped("by SampleDev, SampleTeam(c), 2011", screenWidth, y, g, smallFont);
	}

	/**
	 * Wraps s to maxWidth with the same space-to-space scan as the journal and draws the lines
	 * from y. It returns the lines times the font height, for example 3 lines at 14 px give 42; a
	 * null string draws nothing and returns 0.
	 */
	private static int drawWrapped(String s, int maxWidth, int y, Graphics g, Font f) {
		Vector lns = new Vector();
		if(s != null) {
			boolean last = false;
			int prevSpace = 0, curSpace = -1;
			while(!last) {
				int prevCurSpace;
				do {
					prevCurSpace = curSpace;
					if(curSpace == s.length() - 1) {
						last = true;
						break;
					}

					curSpace = s.indexOf(' ', curSpace + 1);
					if(curSpace == -1)
						curSpace = s.length() - 1;
				} while(f.substringWidth(s, prevSpace, curSpace - prevSpace) <= maxWidth);

				// Add line
				lns.addElement(s.substring(prevSpace, prevCurSpace + 1));
				prevSpace = prevCurSpace + 1;
			}
		}

		String[] lines = new String[lns.size()];
		for(int i=0; i<lines.length; i++)
			lines[i] = (String)lns.elementAt(i);

		g.setFont(f);
		for(int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], 0, y + (i * f.getHeight()), 0); }

		return lines.length * f.getHeight();
	}

	/**
	 * Either code sets key to 16, which run polls.
	 */
	protected final void keyPressed(int keyCode) {
		switch(keyCode) {
			case Canvas.KEY_NUM5: key = 16;
				return;
			case -5: key = 16;
				break;
		}
	}

	public final void run() {
		while(!finished) {
			try {
				if(key != 16) {
					repaint();
					Thread.sleep(110L);
					continue; }

				// Set first so the loop ends after the handover.
				finished = true;
				First.display.setCurrent(First.mainGame);
				new Thread(First.mainGame).start();
				return;
			} catch (Exception e) {
				e.printStackTrace(); }
		}
	}

}
