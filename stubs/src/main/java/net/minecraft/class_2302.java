// Stand-in for the game's CropBlock (net/minecraft/block/CropBlock); not the real game.
package net.minecraft;

public class class_2302 extends class_2248 {
    /** AGE. */
    public static final class_2758 field_10835 = new class_2758("age");

    public class_2302(class_2960 id) {
        super(id);
    }

    /** isMature: age 7. */
    public boolean method_9825(class_2680 state) {
        Integer age = state.method_11654(field_10835);
        // Age 7 holds for every crop here, unlike the game, where each crop has its own maximum
        // age.
        return age != null && age >= 7;
    }
}
