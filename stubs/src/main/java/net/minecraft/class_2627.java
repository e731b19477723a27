// Stand-in for the game's ShulkerBoxBlockEntity (net/minecraft/block/entity/ShulkerBoxBlockEntity); not the real game.
package net.minecraft;

public class class_2627 extends class_2586 {
    private final class_2371<class_1799> inventory = class_2371.method_10213(27, class_1799.field_8037);
    private class_2561 customName;

    /** getCustomName. */
    public class_2561 method_5797() { return customName; }

    /** setCustomName. */
    public void setCustomName(class_2561 name) { customName = name; }

    /** size. */
    public int method_5439() { return inventory.size(); }

    /** getStack. */
    public class_1799 method_5438(int slot) { return inventory.get(slot); }

    /** setStack. */
    public void method_5447(int slot, class_1799 stack) { inventory.set(slot, stack); }
}
