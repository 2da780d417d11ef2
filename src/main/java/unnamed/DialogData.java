/*
 * Holds dialogue data reached through GameController: a scripts array, a history vector and a
 * fixed list of phrases. DialogCanvas picks one of those phrases at random as the prompt for
 * slot-255 triggers.
 */
package unnamed;

import java.util.Vector;

public final class DialogData {
	  public Dialogue[] scripts;
	  
	  public Vector history = new Vector();
	  
	  public final String[] phrases = new String[] {
	      "I'm singing: 'La-la-la-la!'", 
	      "Ho-ho", 
	      "Why is sky so high?", 
	      "Don't double the trouble...", 
	      "Yeah?", 
	      "Good morning", 
	      "Good afternoon", 
	      "Hi", 
	      "Hello", 
	      "Don't look at me", 
	      "The story isn't ending", 
	      "...", 
	      "I'mhungry" };
}
