/*
 * A full-screen dialogue driven by a Dialogue script. Each script line carries values[0], which is
 * text or a command, and values[1], the index to jump to. The constructor picks the script for the
 * trigger, starts its own polling thread and fills the static lines array: entry 0 is the prompt
 * and the rest are numbered choices. On select, run follows the chosen line's jump and handles any
 * 'a', 'vd' or 'cs' command lines. It then collects the next block up to an 'end' line, and an
 * empty block ends the dialogue and resumes the game.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DialogCanvas extends Canvas implements Runnable {
	  private int width;
	  
	  private int height;
	  
	  private int lineHeight;
	  
	  /**
	   * This is the index into lines of the highlighted choice. It starts at 1 because lines[0] is
	   * the prompt.
	   */
	  private int selected = 1;
	  
	  /**
	   * Holds the index of the last choice, which is lines.length - 1.
	   */
	  private int lineCount;
	  
	  private boolean finished;
	  
	  private Thread thread;
	  
	  /**
	   * Uses the same bit layout as ChoiceCanvas: 0x1, 0x2, 0x4 and 0x8 for movement keys and 0x10
	   * for select.
	   */
	  private int inputState;
	  
	  private Trigger currentBlock;
	  
	  /**
	   * This field is static, so it is shared by every DialogCanvas. It is written by the
	   * constructor and by the run thread and read by paint.
	   */
	  private static String[] lines;
	  
	  public DialogCanvas(Trigger block) {
	    try {
	      setFullScreenMode(true);
	      this.width = getWidth();
	      this.height = getHeight();
	      this.lineHeight = Font.getDefaultFont().getHeight();
	      this.thread = new Thread(this);
	      this.currentBlock = block;
	      // The thread starts before the script is loaded. Until then its passes only repaint,
	      // unless a key is already held.
	      this.thread.start();
	      DialogData data = GameController.dialogData;
	      // Slot 255 gives n = 256, which builds a one-off script instead of loading one. The
	      // prompt is a random phrase, the single '[Farewell]' choice jumps to index 2, and index
	      // 2 is the 'end' line, which closes the dialogue.
	      int n = block.slot + 1;
	      Dialogue dialogue;
	      
	      if (n == 256) {
	        String[] phrases = new String[3];
	        Random random = new Random(System.currentTimeMillis());
	        phrases[0] = data.phrases[random.nextInt(data.phrases.length)];
	        phrases[1] = "[Farewell]";
	        phrases[2] = "end";
	        dialogue = new Dialogue(phrases, new String[] { "", "2", "end" });
	      } else {
	        dialogue = GameStorage.loadSpeaking(n);
	      } 
	      block.dialogue = dialogue;
	      lines = block.dialogue.collectKeys();
	      // lineCount leaves out the prompt at index 0, so a prompt plus three choices gives
	      // lineCount 3.
	      this.lineCount = lines.length - 1;
	      this.selected = 1;
	    } catch (Exception exception) {
	      exception.printStackTrace();
	    } 
	  }
	  
	  // Negative codes are the device's navigation and select keys.
	  protected final void keyReleased(int keyCode) {
	    // Clears the bit that keyPressed set for the same key.
	    switch (keyCode) {
	      case -5:
	        inputState &= ~0x10;
	        break;
	      case -4:
	        inputState &= ~0x8;
	      	break;
	      case -3:
	        inputState &= ~0x4;
	      	break;
	      case -2:
	        inputState &= ~0x1;
	      	break;
	      case -1:
	        inputState &= ~0x2;
	      	break;
	      case Canvas.KEY_NUM2:
	        inputState &= ~0x2;
	      	break;
	      case Canvas.KEY_NUM4:
	        inputState &= ~0x4;
	      	break;
	      case Canvas.KEY_NUM5:
	        inputState &= ~0x10;
	      	break;
	      case Canvas.KEY_NUM6:
	        inputState &= ~0x8;
	      	break;
	      case Canvas.KEY_NUM8:
	        inputState &= ~0x1;
	      	break;
	    } 
	    
	  }
	  
	  protected final void keyPressed(int keyCode) {
	    switch (keyCode) {
	      case -5:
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
	    while (!this.finished) {
	      try {
	        // The switch matches the whole mask, so two keys held together do nothing. A held 2 or 8
	        // repeats every 110 ms; select acts once a press.
	        switch (inputState) {
	          case 1:
	        	  // Bit 0x1 moves down, wrapping from lineCount back to 1. Bit 0x2 moves up,
	        	  // wrapping from 1 to lineCount.
	        	  selected = (selected == lineCount) ? 1 : selected + 1;
	        	  break;
	          case 2:
	        	  selected = (selected == 1) ? lineCount : selected - 1;
	        	  break;
	          case 16:
	            int choice = selected;
	            Dialogue target = currentBlock.dialogue;
	            // The chosen line sits choice lines after the cursor, and its values[1] is parsed
	            // as the absolute index of the next line. For example, cursor 0 with choice 2
	            // reads lines[2].values[1].
	            target.cursor = Integer.parseInt(target.lines[target.cursor + choice].values[1]);
	            // An 'a<n>' line completes each inactive storyline node of kind 2 and id n,
	            // then jumps on via its own values[1].
	            if (target.lines[target.cursor].values[0].startsWith("a")) {
	            	// Only storyline nodes of kind 2 are matched.
	            	int kind = 2;
	            	StoryLine storyline = GameController.journalScreen.world;
	            	int subUnit = Integer.parseInt(target.lines[target.cursor].values[0].substring(1));
	            	for (int i1 = 0; i1 < storyline.nodes.size(); i1++) {
	            	    Unit node;
	            	    if ((node = (Unit)storyline.nodes.elementAt(i1)).isCompleted() || 
	            	      node.getKind() != kind || 
	            	      node.getId() != subUnit) {
	            	      continue;
	            	    } 
	            	    storyline.complete(node);
	            	} 
	              target.cursor = Integer.parseInt(target.lines[target.cursor].values[1]);
	            } 
	            // A 'vd<id>' line queues an Effect that toggles flag id when the loader runs.
	            if (target.lines[target.cursor].values[0].startsWith("vd")) {
	            	int id = Integer.parseInt(target.lines[target.cursor].values[0].substring(2));
	                LoadingCanvas.pendingTasks.addElement(new Effect(id));
	                target.cursor = Integer.parseInt(target.lines[target.cursor].values[1]);
	            } 
	            // Each command kind is checked once, in the order a, vd, cs. After a jump, only a
	            // later kind is handled, and an earlier kind is collected as plain text.
	            if (target.lines[target.cursor].values[0].startsWith("cs")) {
	            	// Format: cs<x>:<y>
	            	String spawn = target.lines[target.cursor].values[0].substring(2);
	    	        // For example, 'cs120:45' gives x 120 and y 45.
	    	        int x = Integer.parseInt(spawn.substring(0, spawn.indexOf(":")));
	    	        int y = Integer.parseInt(spawn.substring(spawn.indexOf(":") + 1));
	                LoadingCanvas.pendingTasks.addElement(new Spawn(x, y));
	                target.cursor = Integer.parseInt(target.lines[target.cursor].values[1]);
	            } 
	            Vector choices = new Vector();
	            // This collects values[0] of each line from the cursor up to, but not including,
	            // the next 'end' line. The first entry becomes the new prompt and the rest become
	            // the choices.
	            for (int i1 = target.cursor; !target.lines[i1].values[0].equals("end"); i1++) {
	    	      if (!(target.lines[i1].values[0]).equals("end"))
	    	      	choices.addElement(target.lines[i1].values[0]); 
	    	    } 
	            String[] options;
	            if (choices.isEmpty()) {
	              // A cursor that lands directly on an 'end' line produces no options, which
	              // closes the dialogue.
	              options = null;
	            } else {
	              options = new String[choices.size()];
	              for (int j = 0; j < choices.size(); j++) {
	                options[j] = (String)choices.elementAt(j);
	              } 
	            }
	            lines = options;
	            if (lines == null) {
	              // finished is set before the game resumes, so the loop exits after this pass.
	              this.finished = true;
	              GameController.resumeGame();
	            } else {
	              this.lineCount = lines.length - 1;
	              this.selected = 1;
	            } 
	            inputState &= ~0x10;
	            break;
	        } 
	        repaint();
	        Thread.sleep(110L);
	      } catch (Exception exception) {
	        exception.printStackTrace();
	      } 
	    } 
	  }
	  
	  public final void paint(Graphics graphics) {
	    graphics.setColor(0);
	    graphics.fillRect(0, 0, this.width, this.height);
	    graphics.setColor(16777215);
	    // While lines is null, only the black background is drawn.
	    if (lines != null) {
	      String tmpLine = lines[0];
	      int w = this.width;
	      Font font = Font.getDefaultFont();
	      Graphics graph = graphics;
	      // The wrap width leaves a 3-pixel margin, matching the x offset used when the lines are
	      // drawn.
	      int width = w - 3;
	      String line = tmpLine;
	      Vector result = new Vector();
	      // Word wrap the first line to the screen width.
	      if (line != null) {
	        // fstPos walks from space to space while curPos keeps the previous break. When the
	        // text up to fstPos no longer fits, the line ends at curPos inclusive. For 'ab cd'
	        // where only 'ab' fits, the first pass adds 'ab '; the next pass finds fstPos at the
	        // last index, stops and adds 'cd'.
	        boolean wordsLeft = true;
	        int lastPos = 0;
	        int fstPos = -1;
	        while (wordsLeft) {
	          int curPos;
	          do {
	            curPos = fstPos;
	            // Word left?
	            if (fstPos == line.length() - 1) {
	              wordsLeft = false;
	              break;
	            }
	            // Search next word.
	            fstPos = line.indexOf(' ', curPos + 1);
	            if (fstPos == -1) {
	              fstPos = line.length() - 1;
	            }
	          } while (font.substringWidth(line, lastPos, fstPos - lastPos) <= width);
	          result.addElement(line.substring(lastPos, curPos + 1));
	          lastPos = curPos + 1;
	        }
	      }
	      Vector chatLines = result;
	      graph.setFont(font);
	      for (int i2 = 0; i2 < chatLines.size(); i2++) {
	        graph.drawString((String)chatLines.elementAt(i2), 3, 5 + font.getHeight() * i2, 0);
	      }
	      // dh pushes the numbered choices below the wrapped prompt, so choice i is drawn at i *
	      // lineHeight + 5 + dh.
	      int dh = chatLines.size() * font.getHeight();
	      for (int i1 = 1; i1 < lines.length; i1++) {
	        graphics.drawString(i1 + "." + lines[i1], 
	        		this.lineHeight + 6, i1 * this.lineHeight + 5 + dh, 
	        		Graphics.TOP | Graphics.LEFT);
	      } 
	      // The highlight bar is filled in the current white, and the selected choice is then
	      // redrawn in black on top of it.
	      graphics.fillRect(0, this.selected * this.lineHeight + 5 + dh, this.width, 
	        this.lineHeight);
	      graphics.setColor(0);
	      graphics.drawString(this.selected + "." + lines[this.selected], 
	      		this.lineHeight + 6, this.selected * this.lineHeight + 5 + dh, 
	      		Graphics.TOP | Graphics.LEFT);
	    } 
	  }
}
