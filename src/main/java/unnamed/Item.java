package unnamed;

public final class Item extends Unit {
    public Item(String name, String description, int cost) {
        this.name = name;
        this.description = description;
        // Level 2 marks items. showDialogue treats level-0 units as count objectives instead.
        this.level = 2;
        this.cost = cost;
    }
}
