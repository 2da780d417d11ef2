/*
 * Executes each queued Task in list order. index reports progress, and done becomes true once
 * every task has run.
 */
package unnamed;

import java.util.Vector;

public final class TaskRunner implements Runnable {
  private Vector tasks;
  
  int index;
  
  boolean done;
  
  public TaskRunner(Vector vector) {
    this.tasks = vector;
  }
  
  public final void run() {
    for (index = 0; index < this.tasks.size(); index++) {
      ((Task)this.tasks.elementAt(index)).execute();
    }
    this.done = true;
  }
}
