/*
 * Activating an item adds one to EffectNames.buffer[type - 1] and deactivating takes one away.
 * Activation is allowed when flags[type - 1] is set or when no item of that type is active.
 * createFromType builds a MenuEntry for types 1 and 2 and returns null for any other type.
 */
package unnamed;

public abstract class QuestItem {

    public String name;
    public boolean active;
    protected int type;
    public Damage[] ingredients;

    public static QuestItem createFromType(QuestItem item) {
        switch (item.type) {

        case 1:
            return new MenuEntry(item.name);

        case 2:
            return new MenuEntry(item.name, item.ingredients[0].y);

        }

        return null;
    }

    public final void toggle() {
        if (!active) {
            if (EffectNames.flags[type - 1] || EffectNames.buffer[type - 1] == 0) {
                EffectNames.buffer[type - 1]++;
                active = true;
            }
        } else {
            EffectNames.buffer[type - 1]--;
            active = false;
        }
    }

    public final boolean isTypeOne() {
        return type == 1;
    }
}
