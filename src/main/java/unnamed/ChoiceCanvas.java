/*
 * A full-screen picker with two options, labelled with the given value and with the marker's
 * value. The key handlers set bits in inputState. run polls that mask every 100 ms and must be
 * started on a thread by the caller before input has any effect. On select, run stores the chosen
 * value through GameStorage.setMapBool and then starts that level through GameController.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ChoiceCanvas extends Canvas implements Runnable {
	  private int width;
	  
	  private int height;
	  
	  private String[] labels;
	  
	  private int selection;
	  
	  private int boxWidth;
	  
	  private int boxHeight;
	  
	  private boolean done;
	  
	  private int inputState;
	  
	  private int[] values;
	  
	  /**
	   * values[0] is the passed value and values[1] is the marker's value. The labels start as "1"
	   * and "2" and are replaced only after the screen size is read, so a failure before that
	   * point leaves the placeholder labels.
	   */
	  public ChoiceCanvas(Marker marker, int value) {
	    values = new int[2];
	    labels = new String[] { "1", "2" };
	    selection = 0;
	    try {
	      setFullScreenMode(true);
	      width = getWidth();
	      height = getHeight();
	      boxWidth = width / 3;
	      boxHeight = height / 3;
	      values[0] = value;
	      values[1] = marker.value;
	      labels = new String[] { "" + value, "" + marker.value };
	    } catch (Exception exception) {
	      exception.printStackTrace();
	    }
	  }
	  
	  public final void paint(Graphics graphics) {
	    graphics.setColor(0);
	    graphics.fillRect(0, 0, width, height);
	    graphics.setColor(8355711);
	    // k is one sixth of the width. With width 240, k is 40, so the boxes start at 38 and 122,
	    // each 80 wide, and the labels are centred at 78 and 162.
	    int k = width / 3 / 2;
	    graphics.fillRect(k - 2, height / 3, boxWidth, boxHeight);
	    graphics.fillRect(k + width / 3 + 2, height / 3, boxWidth, boxHeight);
	    graphics.setColor(16776960);
	    graphics.drawString(labels[0], (k << 1) - 2, height / 3 + boxHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
	    graphics.drawString(labels[1], (k << 1) + width / 3 + 2, height / 3 + boxHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
	    // For selection 1 with width 240 the outline x is 80 + 40 + 2 = 122, which matches the
	    // second box. The y value uses boxHeight, which equals height / 3.
	    graphics.drawRect(selection * boxWidth + k + (selection == 0 ? -2 : 2), boxHeight, boxWidth, boxHeight);
	  }
	  
	  // Negative codes are the device's navigation and select keys.
	  protected final void keyReleased(int keyCode) {
	    switch (keyCode) {
	      case -5:
	      case -4:
	      case -3:
	      case -2:
	      case -1:
	      case Canvas.KEY_NUM2:
	      case Canvas.KEY_NUM4:
	      case Canvas.KEY_NUM5:
	      case Canvas.KEY_NUM6:
	      case Canvas.KEY_NUM8:
	    	  // Releasing any of these keys clears every bit, not only the bit for that key.
	    	  inputState = 0;
	      	break;
	    } 
	  }
	  protected final void keyPressed(int keyCode) {
	    switch (keyCode) {
	      case -5:
	        // The bits are 0x1 for -2 and 8, 0x2 for -1 and 2, 0x4 for -3 and 4, 0x8 for -4 and 6,
	        // and 0x10 for -5 and 5. Keys held together OR their bits.
	        inputState |= 0x10;
	        break;
	      case -4:
	        inputState |= 0x8;
	      	break;
	      case -3:
	        inputState |= 0x4;
	      	break;
	      case -2:
	        inputState |= 0x1;
	      	break;
	      case -1:
	        inputState |= 0x2;
	      	break;
	      case Canvas.KEY_NUM2:
	        inputState |= 0x2;
	      	break;
	      case Canvas.KEY_NUM4:
	        inputState |= 0x4;
	      	break;
	      case Canvas.KEY_NUM5:
	        inputState |= 0x10;
	      	break;
	      case Canvas.KEY_NUM6:
	        inputState |= 0x8;
	      	break;
	      case Canvas.KEY_NUM8:
	        inputState |= 0x1;
	      	break;
	    }    
	  }
	  
	  public final void run() {
	    while (!done) {
	      try {
	        // Only the exact masks 1, 2 and 16 act, so 4, 8 and any combination do nothing. A held
	        // key keeps stepping the selection every 100 ms.
	        switch (inputState) {
	          case 1:
	        	  // With only two options, both branches just toggle between 0 and 1.
	        	  selection = (selection == 0) ? 1 : selection - 1;
	              break;
	          case 2:
	        	  selection = (selection == 1) ? 0 : selection + 1;
	        	  break;
	          case 16:
	            System.gc();
	            // Setting done here ends the loop after this pass and suppresses the final
	            // repaint.
	            done = true;
	            GameStorage.setMapBool(values[selection]);
	            GameController.startLevel(values[selection]);
	            break;
	        } 
	        if (!done)
	          repaint(); 
	        Thread.sleep(100L);
	      } catch (Exception exception) {
	        exception.printStackTrace();
	      } 
	    } 
	  }

}
