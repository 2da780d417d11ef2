package menu;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BackgroundCanvas;
import unnamed.GameStorage;
import unnamed.MainGame;
import unnamed.SplashCanvas;

public class First extends MIDlet {
	public static Display display;
	public static First instance;
	public static MainGame mainGame;

	public void startApp() {
		instance = this;
		display = Display.getDisplay(this);
		// Every call to startApp wipes all stored game data before anything else loads.
		GameStorage.deleteAllStores();
		display.setCurrent(new BackgroundCanvas()); // Show background.

		new Thread(new Runnable() { public void run() {
			try {
				// The background stays up for five seconds before the splash. This runs on its own
				// thread, so startApp returns at once.
				Thread.sleep(5000); // Let's wait for a little while.
			} catch(InterruptedException e) { e.printStackTrace(); }
		
			// Splash screen, shown until its thread ends
			try {
				SplashCanvas splash;
				display.setCurrent(splash = new SplashCanvas());
				Thread splashThread = new Thread(splash);
				splashThread.start();
				// join blocks until the splash's run returns, so the game canvas only appears after
				// that.
				splashThread.join();
			} catch(Exception e) { e.printStackTrace(); }

			// Game loop
			mainGame = new MainGame();
			display.setCurrent(mainGame);

			new Thread(mainGame).start();
		}}).start();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
