// Stand-in for the game's SweetBerryBushBlock (net/minecraft/block/SweetBerryBushBlock); not the real game.
package net.minecraft;

public class class_3830 extends class_2248 {
    /** AGE. */
    public static final class_2758 field_17000 = new class_2758("age");

    public class_3830(class_2960 id) {
        super(id);
    }
}
