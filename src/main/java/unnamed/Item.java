package unnamed;

public final class Item extends Unit {
    public Item(String name, String description, int id) {
        this.name = name;
        this.description = description;
        // Kind 2 marks items. showDialogue treats kind-0 units as count objectives instead.
        this.kind = 2;
        this.id = id;
    }
}
