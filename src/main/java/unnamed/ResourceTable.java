/*
 * Static tables of image names and paired numbers; counts, xPositions, yPositions and heights each
 * hold two entries.
 */
package unnamed;

public final class ResourceTable {

	public ResourceTable() {
	}

	public static String[] imageNames = {"tree.png", "tree2.png", "human.png", "human.png"};
	public static int[] counts = {1, 8};
	public static int[] xPositions = {112, 130};
	public static int[] yPositions = {77, 106};
	public static int[] heights = {20, 27};
	public static String[] itemImages = {"item.png"};

}
