/*
 * Parallel per-enemy tables of image resource names and experience values, indexed alike.
 */
package unnamed;

public final class EnemyData {
  // Monster graphics array
  public static String[] enemyImages = new String[] { "enemy.png", "enemy.png" };
  
  public static int[] enemyExperience = new int[] { 10, 20 };
}
