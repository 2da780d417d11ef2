package unnamed;

public final class CountObjective extends Unit {

    public int npcSlot;

    /**
     * id is stored in Unit, and kind starts at 0.
     */
    public CountObjective(String itemName, String itemDesc, int npcSlot, int id) {
        this.name = itemName;
        description = itemDesc;
        this.npcSlot = npcSlot;
        this.id = id;
        kind = 0;
    }
}
