// Stand-in for the game's PlayerInventory (net/minecraft/entity/player/PlayerInventory); not the real game.
package net.minecraft;

public class class_1661 {
    /** Slots 36 to 40: the owner's equipment, as the game numbers them. */
    private static final class_1304[] EQUIPMENT = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169, class_1304.field_6171};

    private final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);
    private final class_1309 owner;
    private int selectedSlot;

    public class_1661(class_1309 owner) {
        this.owner = owner;
    }

    /** size: the 36 main slots, then feet, legs, chest, head and offhand. */
    public int method_5439() { return main.size() + EQUIPMENT.length; }

    /** getStack. */
    public class_1799 method_5438(int slot) { return slot < main.size() ? main.get(slot) : owner.method_6118(EQUIPMENT[slot - main.size()]); }

    /** setStack. */
    public void method_5447(int slot, class_1799 stack) {
        if (slot < main.size()) main.set(slot, stack);
        else owner.method_5673(EQUIPMENT[slot - main.size()], stack);
    }

    /** getSelectedSlot. */
    public int method_67532() { return selectedSlot; }

    /** setSelectedSlot. */
    public void method_61496(int slot) { selectedSlot = slot; }

    /** getSelectedStack. */
    public class_1799 method_7391() { return main.get(selectedSlot); }

    /** insertStack: into the first empty slot. */
    public boolean method_7394(class_1799 stack) {
        // Stacks are never merged here; the game first tops up matching stacks.
        for (int i = 0; i < main.size(); i++) {
            if (main.get(i).method_7960()) {
                main.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
