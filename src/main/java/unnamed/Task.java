package unnamed;

/**
 * A queued change that TaskRunner carries out.
 */
public abstract class Task {
	public abstract void execute();
}
