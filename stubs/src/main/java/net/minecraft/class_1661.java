// Stand-in for the game's PlayerInventory (net/minecraft/entity/player/PlayerInventory); not the real game.
package net.minecraft;

public class class_1661 {
    private final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);
    private int selectedSlot;

    /** size. */
    public int method_5439() { return main.size(); }

    /** getStack. */
    public class_1799 method_5438(int slot) { return main.get(slot); }

    /** setStack. */
    public void method_5447(int slot, class_1799 stack) { main.set(slot, stack); }

    /** getSelectedSlot. */
    public int method_67532() { return selectedSlot; }

    /** setSelectedSlot. */
    public void method_61496(int slot) { selectedSlot = slot; }

    /** getSelectedStack. */
    public class_1799 method_7391() { return main.get(selectedSlot); }

    /** insertStack: into the first empty slot. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < main.size(); i++) {
            if (main.get(i).method_7960()) {
                main.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
