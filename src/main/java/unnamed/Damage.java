/*
 * Holds an integer x, y pair; the public constructor ignores its byte argument.
 */
package unnamed;

public final class Damage {

	public int x, y;

	public Damage(int cx, int cy, byte a) {
		this(cx, cy); }

	private Damage(int cx, int cy) {
		x = cx;
		y = cy;
	}

}
