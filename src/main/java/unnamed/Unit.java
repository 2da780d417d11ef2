/*
 * Base class for storyline nodes. name, description, kind and id are read through getters, and a
 * completion flag is reported by isCompleted. An optional next-node link is reported through
 * getNext.
 */
package unnamed;

public abstract class Unit {
  protected String name, description;
  
  protected int kind;
  
  public boolean completed, hasNext;

  protected int id;
  
  public int next;
  
  public final String getName() {
    return this.name;
  }
  
  public final String getDescription() {
    return this.description;
  }
  
  public final int getKind() {
    return this.kind;
  }
  
  public boolean isCompleted() {
    return completed;
  }
  
  public final int getId() {
    return this.id;
  }
  
  /**
   * Returns -1 while hasNext is false, otherwise next, so callers must expect -1.
   */
  public final int getNext() {
    return hasNext ? this.next : -1;
  }
}
