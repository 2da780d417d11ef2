/*
 * Keeps two fixed slots with a value for each. add fills the first empty slot and silently drops
 * the item when both are full. next returns the slots in order, including empty ones as null. Once
 * past the end it resets head, index, backup and ready and returns null, so the following call
 * starts again at the first slot.
 */
package unnamed;

import java.util.Random;

public final class ObjectSlots
{
  public QuestItem[] slots;
  public int capacity;
  public int[] slotValues;
  public QuestItem[] backup;
  public int head;
  private int index;
  public boolean ready;
  public Random random = new Random();

  public ObjectSlots() {
    this.capacity = 2;
    this.slots = new QuestItem[this.capacity];
    this.backup = new QuestItem[this.capacity];
    this.slotValues = new int[this.capacity];
  }

  public final void add(QuestItem item, int value) {
    for (int i = 0; i < this.capacity; i++) {
      if (this.slots[i] == null) {
        this.slots[i] = item;
        this.slotValues[i] = value;
        return;
      }
    }
  }

  public final QuestItem next()
  {
    this.index += 1;
    try {
      // With capacity 2, successive calls return slots[0], then slots[1], then null after the
      // reset.
      return this.slots[(this.index - 1)];
    }
    catch (Exception e) {
    }
    this.head = 0; this.index = 0;
    this.backup = new QuestItem[this.capacity];
    this.ready = false;
    System.gc();
    return null;
  }
}
