/*
 * A full-screen canvas that loads one PNG resource in its constructor and stretches it to the
 * screen size when the two sizes differ. Every paint then draws the result centred on the screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BackgroundCanvas extends Canvas {
	  private int width;
	  
	  private int height;
	  
	  private Image background;
	  
	  public BackgroundCanvas() {
	    try {
	      setFullScreenMode(true);
	      width = getWidth();
	      height = getHeight();
	      background = Image.createImage(getClass().getResourceAsStream("/res/oak.png"));
	      // Scaling runs only when one of the dimensions differs. An image that already matches
	      // the screen, for example 240x320 on a 240x320 display, skips the pixel copy entirely.
	      if (width != background.getWidth() || height != background.getHeight()) {
	        Image image = background;
	        int pixels[] = new int[image.getWidth() * image.getHeight()];
	        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
	        // The last argument, true, keeps the alpha channel of the copied ARGB pixels. The
	        // unscaled image is then replaced.
	        image = Image.createRGBImage(scaleImage(pixels, image.getWidth(), image.getHeight(), width, height), width, height, true);
	        System.gc();
	        background = image;
	      } 
	    } catch (Exception exception) {
	      exception.printStackTrace();
	    } 
	  }
	  
	  public final void paint(Graphics graphics) {
	    graphics.drawImage(background, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
	  }
	  
	  // Nearest-neighbour scaling of ARGB pixels.
	  private static int[] scaleImage(int[] srcPixels, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
	    int[] scaled = new int[dstWidth * dstHeight];
	    for (int dstY = 0; dstY < dstHeight; dstY++) {
	      // Integer division maps each destination row back to a source row. With srcHeight 100
	      // and dstHeight 200, srcY runs 0,0,1,1,2,..., so every source row is drawn twice.
	      int srcY = dstY * srcHeight / dstHeight;
	      for (int dstX = 0; dstX < dstWidth; dstX++) {
	        int srcX = dstX * srcWidth / dstWidth;
	        scaled[dstY * dstWidth + dstX] = srcPixels[srcY * srcWidth + srcX];
	      } 
	    } 
	    return scaled;
	  }
}
