/*
 * Full-screen loading screen that draws the GameStorage loading message picked by getProgress. run
 * starts a Starter on its own thread and repaints every 5 ms until that thread is no longer alive.
 * Key presses are ignored.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas implements Runnable {
    private int width;
    private int height;
    private boolean loaded;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public SplashCanvas() {
        try {
            this.setFullScreenMode(true);
            this.width = this.getWidth();
            this.height = this.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void paint(Graphics graphics) {
        graphics.setFont(this.font);
        graphics.setColor(6250335);
        graphics.fillRect(0, 0, this.width, this.height);
        graphics.setColor(16777215);
        // getProgress has to return a valid index into loadingMessages, or paint throws.
        graphics.drawString(GameStorage.loadingMessages[GameStorage.getProgress()], this.width / 2, this.height / 2, Graphics.BASELINE | Graphics.HCENTER);
    }

    /**
     * Empty handlers, so keys do nothing while loading.
     */
    protected final void keyPressed(int keyCode) {}

    protected final void keyReleased(int keyCode) {}

    public final void run() {
        Thread loader;
        (loader = new Thread(new Starter())).start();

        // repaint until the loader thread has finished
        while(!this.loaded) {
            try {
                this.repaint();
                Thread.sleep(5L);
                // Liveness is checked after each sleep, so the loop keeps repainting until the
                // loader ends.
                if(!loader.isAlive()) {
                    this.loaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
