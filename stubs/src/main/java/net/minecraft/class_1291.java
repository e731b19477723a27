// Stand-in for the game's StatusEffect (net/minecraft/entity/effect/StatusEffect); not the real game.
package net.minecraft;

public class class_1291 {
    private final String name;
    private final boolean beneficial;

    public class_1291(String name, boolean beneficial) {
        this.name = name;
        this.beneficial = beneficial;
    }

    /** getName. */
    public class_2561 method_5560() { return class_2561.method_43470(name); }

    /** isBeneficial. */
    public boolean method_5573() { return beneficial; }
}
