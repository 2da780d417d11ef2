package unnamed;

public final class Trigger extends SpriteActor {

	public int slot;
	public Dialogue dialogue;

	/**
	 * n is kept as slot; dialogue stays null until assigned.
	 */
	public Trigger(int x, int y, int n) {
		super(x, y, "human.png", 4);
		slot = n; }

}
