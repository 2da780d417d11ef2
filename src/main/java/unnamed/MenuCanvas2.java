/*
 * Full-screen journal over a StoryLine. run() gathers the expandable entries into startNodes, then
 * loops about every 110 ms, applying keyState (set by keyPressed, cleared by keyReleased) and
 * repainting. While collapsed, index picks an entry; once pathBuilt, startIndex moves through the
 * path listed under it. Key 16 calls buildPath, whose result switches paint to a detail page for
 * the chosen path unit, and pound stops the loop and resumes the game.
 */
package unnamed;

import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuCanvas2 extends Canvas implements Runnable {

	private int screenWidth, screenHeight;
	private boolean stopped;

	private int keyState;

	public StoryLine world;
	private boolean showText;

	public MenuCanvas2() {
		super();
		try {
			setFullScreenMode(true);
			screenWidth = getWidth();
			screenHeight = getHeight();
			world = new StoryLine(screenWidth, screenHeight, Font.getDefaultFont()); }
		catch (Exception e) {
			e.printStackTrace(); }
	}

	public final void run() {
		// Reset so the loop runs again each time the journal is reopened.
		stopped = false;
		// Collect the expandable entries; going through a stack reverses their order
		final Vector nodes = world.nodes;
		Stack stack = new Stack();
		// Collected anew at each opening, so no entry is listed twice
		world.startNodes.removeAllElements();
		for(int i = 0; i < nodes.size(); i++) {
			stack.addElement(nodes.elementAt(i)); }
		while(!stack.empty()) {
			final Unit u = (Unit)stack.pop();
			if(u.hasNext)
				world.startNodes.addElement(u);
		}
		// Every opening starts collapsed.
		world.pathBuilt = false;
		while(!stopped) {
			try {
				// Only exact values match, so while two keys are held (for example keyState 3) no
				// case runs and nothing moves.
				switch(keyState) {
					// Wraps to the top: with 3 entries, index 2 becomes 3 and then 0. In expanded
					// mode, startIndex wraps against world.size instead.
					case 1:
						if(!world.pathBuilt) {
							world.index++;
							if(world.index + 1 > world.startNodes.size()) {
								world.index = 0; }
						}
						else {
							world.startIndex++;
							if(world.startIndex >= world.size) {
								world.startIndex = 0; }
						}
						// keyState stays set until release, so a held key repeats a step roughly
						// every 110 ms (10 ms here plus 100 ms below).
						Thread.sleep(10L);
					break;
					case 2:
						if(!world.pathBuilt) {
							world.index--;
							if(world.index < 0) {
								world.index = world.startNodes.size() - 1; }
						}
						else {
							world.startIndex--;
							if(world.startIndex < 0) {
								world.startIndex = world.size - 1; }
						}
						Thread.sleep(10L);
					break;
					case 4:
						if(world.pathBuilt)
							world.pathBuilt = false;
					break;
					case 8:
						world.ensurePath();
					break;
					// Cleared right away, so buildPath runs once per press; showText keeps its
					// result until the next press.
					case 16:
						showText = world.buildPath();
						Thread.sleep(10L);
						keyState = 0;
						break;
				}
				repaint();
				Thread.sleep(100L);
			} catch (Exception e) {
				e.printStackTrace(); }
		}
	}

	/**
	 * Draws either the list (entries, with the current path under the selected entry) or, when
	 * showText is set, the title, wrapped description and any quest progress of path[startIndex].
	 */
	public final void paint(Graphics g) {
		if(!showText) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, screenWidth, screenHeight);

			g.setColor(0);
			final int rowHeight = world.lineHeight;
			if(!world.pathBuilt) {
				// The black bar behind the selected entry; the text on it is drawn white.
				g.fillRect(0, world.index * rowHeight, world.width, rowHeight); }
			for(int i = 0; i < world.startNodes.size(); i++) {
				final Unit node = (Unit)world.startNodes.elementAt(i);
				// Entry i takes row i; below an expanded entry its path comes first.
				final int top = (i + (world.pathBuilt && i > world.index ? world.path.size() : 0)) * rowHeight;
				if(node.hasNext) {
					// Arrow showing whether the entry is collapsed or expanded
					g.setColor(!world.pathBuilt && world.index == i ? 0xFFFFFF : 0);
					if(!world.pathBuilt || world.index != i)
						g.fillTriangle(2, top + rowHeight / 2, 7, top + 4, 7, top + rowHeight - 4);
					else
						g.fillTriangle(2, top + 4, 2, top + rowHeight - 4, 7, top + rowHeight / 2);
				}
				g.setColor(!world.pathBuilt && world.index == i ? 0xFFFFFF : 0);
				g.drawString(node.getName(), 10, top, 0);
				if(world.pathBuilt) {
					g.setColor(0);
					// The bar for the selected path unit sits at row index + startIndex + 1,
					// directly under the expanded entry.
					g.fillRect(0, (world.index + world.startIndex + 1) * rowHeight, world.width, rowHeight);
					for(int j = 0; j < world.path.size(); j++) {
						final Unit sub = (Unit)world.path.elementAt(j);
						// The selected unit is white on the bar, completed units grey and the rest
						// black.
						g.setColor(world.startIndex == j ? 0xFFFFFF : sub.isCompleted() ? 0x7F7F7F : 0);
						g.drawString(sub.getName(), 20, rowHeight * (world.index + j + 1), 0);
					}
				}
			}
		}
		else {
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);

			final Unit quest = (Unit)world.path.elementAt(world.startIndex);
			g.setColor(0xFFFFFF);
			g.drawString(quest.getName(), world.width / 2, 0, Graphics.TOP | Graphics.HCENTER);

			// Word-wrap the description below the title
			final String s = quest.getDescription();
			final int maxWidth = world.width;
			final Font f = world.font;
			Vector lns = new Vector();
			if(s != null) {
				boolean last = false;
				// The end is pushed from space to space while prevSpace to curSpace still fits
				// maxWidth; the line is then emitted up to and including the last fitting space,
				// and the next line starts after it.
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

					lns.addElement(s.substring(prevSpace, prevCurSpace + 1));
					prevSpace = prevCurSpace + 1;
				}
			}
			g.setFont(f);
			for(int i = 0; i < lns.size(); i++) {
				// Lines start one lineHeight down, below the centred title.
				g.drawString((String)lns.elementAt(i), 0, world.lineHeight + (i * f.getHeight()), 0); }

			// Kind 1 marks a Quest, whose progress shows bottom-left as e.g. "3/5".
			switch(quest.getKind()) {
				case 0:
					return;
				case 1: {
					final Quest q = (Quest)quest;
					g.drawString(q.progress + "/" + q.target, 5, world.height - 5, Graphics.BOTTOM | Graphics.LEFT);
					break;
				}
			}
		}
	}

	/**
	 * Each negative code shares a bit with a keypad digit: 2 sets 2, 8 sets 1, 4 sets 4, 6 sets 8
	 * and 5 sets 16.
	 */
	protected final void keyPressed(int keyCode) {
		switch(keyCode) {
			case -1:
			case Canvas.KEY_NUM2:
				keyState |= 2;
				return;
			case -2:
			case Canvas.KEY_NUM8:
				keyState |= 1;
				return;
			case -3:
			case Canvas.KEY_NUM4:
				keyState |= 4;
				return;
			case -4:
			case Canvas.KEY_NUM6:
				keyState |= 8;
				return;
			case -5:
			case Canvas.KEY_NUM5:
				keyState |= 16;
				return;
			// Stops run's loop and hands control back to the game.
			case Canvas.KEY_POUND:
				keyState = 0;
				stopped = true;
				GameController.resumeGame();
				return;
		}
	}

	/**
	 * Any mapped key's release clears every bit, so releasing one of two held keys ends both;
	 * pound falls to default.
	 */
	protected final void keyReleased(int keyCode) {
		switch(keyCode) {
			case -1:
			case Canvas.KEY_NUM2:
			case -5:
			case Canvas.KEY_NUM5:
			case -4:
			case Canvas.KEY_NUM6:
			case -2:
			case Canvas.KEY_NUM8:
			case -3:
			case Canvas.KEY_NUM4:
				keyState = 0;
			default:
				return;
		}
	}

}
