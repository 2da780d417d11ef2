/*
 * Holds one shared table of four ascending integer thresholds, 20 to 90.
 */
package unnamed;

public final class GameConstants {
    public static final int[] thresholds = new int[]{20,30,50,90};
}
