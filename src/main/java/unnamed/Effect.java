/*
 * A Task that, when executed, toggles GameStorage flag value: the dynamic flag for mode 1, the
 * static flag for mode 2.
 */
package unnamed;

public final class Effect extends Task {

	private int mode = 1, value;

	public Effect(int n) { value = n; }

	public final void execute() {
		switch(mode) {
			case 1: GameStorage.toggleDynamicFlag(value);
				return;
			case 2: GameStorage.toggleStaticFlag(value);
				return;
		}
	}

}
