/*
 * Shows progress while a TaskRunner works through the static pendingTasks queue on its own thread.
 * run polls the worker every 5 ms, copies its index into the drawn counter, such as 3/10, and
 * stops once the worker reports done. It then shows Completed, starts a new ChoiceCanvas with the
 * marker and level index on its own thread, and empties the queue. Tasks must be queued before run
 * starts.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import menu.First;

public final class LoadingCanvas extends Canvas implements Runnable {
    private int width;
    private int height;
    public static Vector pendingTasks = new Vector();
    private int processed;
    private TaskRunner worker;
    private boolean done;
    private String message = "Processing...";
    private Marker controller;
    private int levelIndex;

    public LoadingCanvas(Marker controller, int levelIndex) {
        this.setFullScreenMode(true);
        this.width = this.getWidth();
        this.height = this.getHeight();
        this.controller = controller;
        this.levelIndex = levelIndex;
    }

    protected final void paint(Graphics graphics) {
        graphics.setColor(6250335);
        graphics.fillRect(0, 0, this.width, this.height);
        graphics.setColor(16777215);
        graphics.drawString(this.message, this.width / 2, this.height / 2, Graphics.BASELINE | Graphics.HCENTER);
        // The counter sits at two thirds of the height because / binds before <<, so a 320-pixel
        // screen gives 106 << 1 = 212.
        graphics.drawString(this.processed + "/" + pendingTasks.size(), this.width / 2, this.height / 3 << 1, Graphics.BASELINE | Graphics.HCENTER);
    }

    public final void run() {
        this.worker = new TaskRunner(pendingTasks);
        (new Thread(this.worker)).start();

        while(!this.done) {
            try {
                this.processed = this.worker.index;
                // The iteration that sees done still repaints once with the final index.
                if(this.worker.done) {
                    this.done = true;
                }

                this.repaint();
                Thread.sleep(5L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.message = "Completed";

        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.repaint();
        ChoiceCanvas choiceCanvas = new ChoiceCanvas(this.controller, this.levelIndex);
        First.display.setCurrent(choiceCanvas);
        (new Thread(choiceCanvas)).start();
        // The queued tasks have run, so they leave the queue.
        pendingTasks.removeAllElements();
    }
}
