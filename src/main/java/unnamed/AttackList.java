/*
 * Builds one ObjectSlots holding two menu entries, added with 70 and 40, and exposes it through a
 * one-element array.
 */
package unnamed;

public final class AttackList {
  private ObjectSlots attacks;
  
  public ObjectSlots[] attackArray = new ObjectSlots[] { attacks = new ObjectSlots() };
  
  public AttackList() {
    attacks.add(new MenuEntry("very unusual"), 70);
    attacks.add(new MenuEntry("Super attack!!", 100), 40);
  }
}
