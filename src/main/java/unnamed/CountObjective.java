package unnamed;

public final class CountObjective extends Unit {

    public int requiredCount;

    /**
     * points is stored as cost, and level starts at 0.
     */
    public CountObjective(String itemName, String itemDesc, int requiredCount, int points) {
        this.name = itemName;
        description = itemDesc;
        this.requiredCount = requiredCount;
        cost = points;
        level = 0;
    }
}
