/*
 * Sprite actor created at a given position from a fixed image, carrying a public int.
 */
package unnamed;

public final class Marker extends SpriteActor {

	public int value;

	public Marker(int x, int y) {
		super(x, y, "entryout.png", 3);
	}
}
