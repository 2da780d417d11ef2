/*
 * A Task that stores second under key first via GameStorage.setStaticValue.
 */
package unnamed;

public final class Spawn extends Task {

	private int first, second;

	public Spawn(int n, int k) {
		first = n;
		second = k; }

	public final void execute() {
		GameStorage.setStaticValue(first, second); }

}
