// Stand-in for the game's Item (net/minecraft/item/Item); not the real game.
package net.minecraft;

public class class_1792 {
    private final int maxDamage;

    public class_1792(class_2960 id) {
        this(id, 0);
    }

    public class_1792(class_2960 id, int maxDamage) {
        this.maxDamage = maxDamage;
        class_7923.field_41178.register(id, this);
    }

    /** The damage this item takes before it breaks, 0 when it takes none. */
    public int maxDamage() { return maxDamage; }

    /** getName. */
    public class_2561 method_63680() { return class_2561.method_43470(class_7923.field_41178.method_10221(this).method_12832()); }
}
