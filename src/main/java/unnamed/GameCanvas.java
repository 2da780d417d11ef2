/*
 * Draws the level through an EntityMap camera and overlays an fps counter, health and experience
 * bars, a level-up icon, quest banners and enemy health bars. Key presses become bits in keyMask.
 * The run loop copies keyMask into GameLoop.input, keeps the player inside the map, scrolls the
 * camera and repaints. The constructor only builds the threads; run, on mainThread, starts the
 * updater thread and a GameLoop thread. Pressing '0' or '*' sets exitRequested, which ends the
 * loop and signals both workers to stop.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements DialogueController,
		Runnable {

	private Image levelUpImage;
	private int screenWidth, screenHeight;

	private int playerX = 100, playerY = 100;
	private int mapWidth, mapHeight;

	private EntityMap camera;

	Player player;
	private long lastFrameTime, fps, frameCounter, elapsedMs;
	private int fontHeight;

	public SpriteUpdater updater;
	public Thread updateThread;
	public Thread mainThread;
	private Thread aiThread;

	private Level level;

	public boolean exitRequested;

	boolean pendingMenu;
	/**
	 * Bits are 1 for down, 2 for up, 4 for left, 8 for right and 0x10 for fire; several can be
	 * held at once because each is set on press and cleared on release.
	 */
	int keyMask;
	private boolean showNewQuest, showQuestDone;
	/**
	 * Time of the latest quest notification; run hides both banners once more than 6000 ms have
	 * passed since then.
	 */
	private long messageTime;
	private int newQuestWidth, questDoneWidth;

	public GameCanvas(Level level) {

		System.gc();

		try {

			this.level = level;

			player = level.player;
			GameLoop.currentPlayer = player;
			mapWidth = level.tileWidth;
			mapHeight = level.tileHeight;

			setFullScreenMode(true);

			screenWidth = this.getWidth();
			screenHeight = this.getHeight();
			camera = new EntityMap(level);
			player.entities = camera;

			levelUpImage = Image.createImage(this.getClass()
					.getResourceAsStream("/res/levelup.png"));
			fontHeight = Font.getDefaultFont().getHeight();
			newQuestWidth = Font.getDefaultFont().stringWidth("New quest!");
			questDoneWidth = Font.getDefaultFont().stringWidth(
					"Quest completed!");
			GameController.journalScreen.world.controller = this;

			updater = new SpriteUpdater(screenWidth, screenHeight, level, camera);
			updateThread = new Thread(updater);

			mainThread = new Thread(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Paints the game graphics and displays all necessary messages
	public final void paint(Graphics g) {

		// The map is drawn first at the negated camera offsets, so the overlays below draw over it
		// in screen coordinates.
		camera.paint(g, -camera.offsetX, -camera.offsetY);

		g.setColor(0x00000000);
		long cur = System.currentTimeMillis();
		long diff = cur - lastFrameTime;
		lastFrameTime = cur;

		elapsedMs += diff;
		frameCounter++;
		// fps holds the number of frames painted in the last window of at least 1000 ms; for
		// example, 25 paints in such a window show 25 until the next window ends.
		if (elapsedMs >= 1000) {
			elapsedMs = 0;
			fps = frameCounter;
			frameCounter = 0;
		}

		g.drawString(("" + (int) fps), 0, 0, Graphics.TOP | Graphics.LEFT);

		// Both values run from 0 to 100, so a full bar is 100 px ending at the right edge; health
		// 30 of 60 gives 50, and the fill starts at screenWidth - 50.
		double hpPercentage = (player.health / (double) player.getMaxHealth()) * 100;
		// The experience bar's denominator comes from thresholds indexed by player.level.
		double xpPercentage = (player.experience / (double) GameConstants.thresholds[player.level]) * 100;

		g.setColor(255, 0, 0);
		g.drawLine(screenWidth - 100, 0, screenWidth - 100, 5);
		g.fillRect((int) (screenWidth - hpPercentage), 0, screenWidth, 5);

		g.setColor(255, 255, 0);
		g.drawLine(screenWidth - 100, 5, screenWidth - 100, 10);
		g.fillRect((int) (screenWidth - xpPercentage), 5, screenWidth, 5);

		g.setColor(255, 0, 0);

		// The icon stays visible until '*' clears pendingMenu.
		if (pendingMenu) g.drawImage(levelUpImage, screenWidth - 110, 0,
				Graphics.TOP | Graphics.LEFT);

		if (showNewQuest || showQuestDone) {
			g.setColor(255, 255, 0);
			// The box adds 2 px of padding around the banner text and is fontHeight + 4 tall.
			g.fillRect(2, 2, 2
					+ (showNewQuest ? newQuestWidth : questDoneWidth) + 2, 2
					+ fontHeight + 2);
			g.setColor(0);
			g.drawString(showNewQuest ? "New quest!" : "Quest completed!", 5, 5,
					Graphics.TOP | Graphics.LEFT);
		}

		Vector creatures = updater.enemies;
		for (int i = 0; i < creatures.size(); i++) {
			Creature creature = (Creature) creatures.elementAt(i);
			// A full-health bar is 30 px wide and sits 5 px above the creature's position on
			// screen.
			double percentage = (creature.health / creature.maxHealth) * 30.0;

			g.fillRect(creature.x - camera.offsetX, creature.y - 5
					- camera.offsetY, (int) percentage, 5);
		}

	}

	// Initiates a new key state for the player to move depending on the input,
	// or starts
	// the menu screen
	public final void keyPressed(int keyCode) {
		// Each direction and fire accept both a negative key code and a digit key.
		switch (keyCode) {

		case -1:
		case '2':
			keyMask |= 2;
			break;
		case -3:
		case '4':
			keyMask |= 4;
			break;
		case -4:
		case '6':
			keyMask |= 8;
			break;
		case -2:
		case '8':
			keyMask |= 1;
			break;
		// Setting exitRequested ends the run loop, which stops the worker threads before the
		// attack menu takes over.
		case '0':
			exitRequested = true;
			GameController.display.setCurrent(GameController.attackMenuScreen);
			break;
		case '*':
			pendingMenu = false;
			exitRequested = true;
			GameController.statsCanvas = new StatsCanvas(player);
			GameController.display.setCurrent(GameController.statsCanvas);
			break;
		case '#':

			GameController.showJournal();

			break;
		case '5':
		case -5:

			keyMask |= 0x10;
			break;

		}

	}

	// Stops each respective key from being processed when released
	public final void keyReleased(int keyCode) {

		switch (keyCode) {

		case -1:
		case '2':
			keyMask &= ~2;
			break;
		case -3:
		case '4':
			keyMask &= ~4;
			break;
		case -4:
		case '6':
			keyMask &= ~8;
			break;
		case -2:
		case '8':
			keyMask &= ~1;
			break;
		case '5':
		case -5:
			keyMask &= ~0x10;
			break;
		}
	}

	// Scrolls the camera to follow the player and repaints
	// the graphics to the screen
	public final void run() {

		// The updater gets maximum priority so sprite updates keep pace with the 1 ms render loop.
		updateThread.setPriority(Thread.MAX_PRIORITY);
		updateThread.start();

		aiThread = new Thread(new GameLoop());
		aiThread.start();

		while (!exitRequested) {
			try {
				long now = System.currentTimeMillis();
				// Both banners clear together after 6 seconds, so a newer notification restarts
				// the timer for whichever flag is set.
				if (now - messageTime > 6000) {
					showNewQuest = false;
					showQuestDone = false;
				}

				playerX = player.x;

				// The clamp keeps the player 30 px inside the right edge, but the camera checks
				// below still use the unclamped playerX.
				if (playerX + 30 > mapWidth) player.x = mapWidth
						- 30;

				// With screenWidth 240, the camera moves right 3 px per pass while playerX -
				// offsetX is above 130, and left while it is below 80. It stops at the map edges.
				if (playerX - camera.offsetX + 30
						+ screenWidth / 3 > screenWidth
						&& camera.offsetX + screenWidth < mapWidth) camera.offsetX += 3;

				if (playerX - camera.offsetX - screenWidth / 3 < 0
						&& camera.offsetX > 0) camera.offsetX -= 3;

				playerY = player.y;

				if (playerY + 30 > mapHeight) player.y = mapHeight
						- 30;

				// With screenHeight 320, the camera moves down while playerY - offsetY is above
				// 210, and up while it is below 80.
				if (playerY - camera.offsetY + 30
						+ screenHeight / 4 > screenHeight
						&& camera.offsetY + screenHeight < mapHeight) camera.offsetY += 3;

				if (playerY - camera.offsetY - screenHeight / 4 < 0
						&& camera.offsetY > 0) camera.offsetY -= 3;

				GameLoop.input = keyMask;

				if (!exitRequested) repaint();

				Thread.sleep(1);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (exitRequested) {
			// After the loop, these flags signal the updater and the game loop to stop.
			updater.stopped = true;

			GameLoop.engineState = true;
		}

	}

	/**
	 * Called through the controller reference set in the constructor.
	 */
	public final void notifyNewQuest() {
		showNewQuest = true;
		messageTime = System.currentTimeMillis();
	}

	public final void notifyQuestCompleted() {
		showQuestDone = true;
		messageTime = System.currentTimeMillis();
	}
}
