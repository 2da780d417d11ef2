package unnamed;

/**
 * Told by the story line when a quest is added or completed.
 */
public interface DialogueController {
	void notifyNewQuest();

	void notifyQuestCompleted();
}
