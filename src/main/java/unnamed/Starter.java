/*
 * A Runnable that loads all stored game data through GameStorage when it runs.
 */
package unnamed;

final class Starter implements Runnable {
  public final void run() {
    GameStorage.loadAll();
  }
}
