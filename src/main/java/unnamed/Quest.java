/*
 * Journal unit of kind 1 counting kills of enemyType; with target 5 it becomes completed once
 * progress reaches 5.
 */
package unnamed;

public final class Quest extends Unit {

	public int enemyType;
	public int target;
	public int progress;

	public Quest(String name, String desc, int enemyType, int target, int id) {
		super.name = name;
		super.description = desc;
		super.kind = 1;
		this.enemyType = enemyType;
		this.target = target;
		this.id = id; }

	public final boolean isCompleted() {
		return progress >= target;
	}
}
