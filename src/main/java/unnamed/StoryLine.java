package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class StoryLine
{
  int index;
  int startIndex;
  int size;
  public Vector nodes = new Vector();
  Vector startNodes = new Vector();
  Vector path = new Vector();

  int width; int height; int lineHeight; Font font; boolean pathBuilt;
  public DialogueController controller;
  public StoryLine()
  {
  }
  public StoryLine(int x, int y, Font font) {
    this.width = x;
    this.height = y;
    this.lineHeight = font.getHeight();
    this.font = font;
  }

  public final void ensurePath() {
    if (!this.pathBuilt)
      buildPath();
  }

  /**
   * Marks the node active and advances the controller. If the node is ready, quest record
   * getSlotIndex()+1 is read into this line.
   */
  public final void complete(unnamed.Unit node) {
    node.active = true;
    this.controller.notifyQuestCompleted();

    if (node.ready)
      GameStorage.loadQuest(node.getSlotIndex() + 1, this);
  }

  /**
   * Matches on getCost. The first match wins, and null means no node has that cost.
   */
  private unnamed.Unit findNodeById(int id)
  {
    for (int i = 0; i < this.nodes.size(); i++) {
      unnamed.Unit n; if ((n = (unnamed.Unit)this.nodes.elementAt(i)).getCost() == id) {
        return n;
      }
    }
    return null;
  }

  /**
   * Starts from the selected start node, which must exist. Each node's getSlotIndex names the cost
   * of the next node. The chain must end, or this never returns.
   */
  public final boolean buildPath() {
    if (!this.pathBuilt) {
      this.path = new Vector();
      unnamed.Unit n = (unnamed.Unit)this.startNodes.elementAt(this.index);
      do
        this.path.addElement(n);
      while ((n = findNodeById(n.getSlotIndex())) != null);
      this.size = this.path.size();
    }
    this.pathBuilt = (!this.pathBuilt);if (!this.pathBuilt) {
      return true;
    }
    return false;
  }
}
