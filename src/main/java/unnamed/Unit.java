package unnamed;

public abstract class Unit {
  protected String name, description;
  
  protected int level;
  
  public boolean active, ready;

  protected int cost;
  
  public int count;
  
  public final String getName() {
    return this.name;
  }
  
  public final String getDescription() {
    return this.description;
  }
  
  public final int getLevel() {
    return this.level;
  }
  
  public boolean isActive() {
    return active;
  }
  
  public final int getCost() {
    return this.cost;
  }
  
  /**
   * Returns -1 while ready is false, otherwise count, so callers must expect -1.
   */
  public final int getSlotIndex() {
    return ready ? this.count : -1;
  }
}
