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
   * Marks the node completed and advances the controller. If the node has a next, quest record
   * getNext()+1 is read into this line.
   */
  public final void complete(unnamed.Unit node) {
    node.completed = true;
    this.controller.notifyQuestCompleted();

    if (node.hasNext)
      GameStorage.loadQuest(node.getNext() + 1, this);
  }

  /**
   * Matches on getId. The first match wins, and null means no node has that id.
   */
  private unnamed.Unit findNodeById(int id)
  {
    for (int i = 0; i < this.nodes.size(); i++) {
      unnamed.Unit n; if ((n = (unnamed.Unit)this.nodes.elementAt(i)).getId() == id) {
        return n;
      }
    }
    return null;
  }

  /**
   * Starts from the selected start node, which must exist. Each node's getNext names the id
   * of the next node. The chain must end, or this never returns.
   */
  public final boolean buildPath() {
    if (!this.pathBuilt) {
      this.path = new Vector();
      unnamed.Unit n = (unnamed.Unit)this.startNodes.elementAt(this.index);
      do
        this.path.addElement(n);
      while ((n = findNodeById(n.getNext())) != null);
      this.size = this.path.size();
    }
    this.pathBuilt = (!this.pathBuilt);if (!this.pathBuilt) {
      return true;
    }
    return false;
  }
}
