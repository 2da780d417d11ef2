/*
 * Builds entries either as type 2 with one Damage(1, count, 0) ingredient, or as type 1 with no
 * ingredients or a given array.
 */
package unnamed;

public final class MenuEntry extends QuestItem {
    public MenuEntry(String name, int count) {
        this.type = 2;
        this.name = name;
        this.ingredients = new Damage[]{new Damage(1, count, (byte)0)};
    }

    public MenuEntry(String name) {
        this.type = 1;
        this.name = name;
    }

    public MenuEntry(String name, Damage[] materials) {
        this.type = 1;
        this.name = name;
        this.ingredients = materials;
    }
}
