// Stand-in for the game's BlockItem (net/minecraft/item/BlockItem); not the real game.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_2960 id) {
        super(id);
        this.block = block;
    }

    /** getBlock. */
    public class_2248 method_7711() { return block; }
}
