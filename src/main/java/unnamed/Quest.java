package unnamed;

public final class Quest extends Unit {

	public int index;
	public int target;
	public int progress;

	public Quest(String name, String desc, int level, int t, int r) {
		super.name = name;
		super.description = desc;
		super.level = 1;
		index = level;
		target = t;
		cost = r; }

	public final boolean isActive() {
		// True once progress reaches target; a target of 0 is met immediately.
		return progress >= target;
	}
}
