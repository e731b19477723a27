// Stand-in for the game's Enchantment (net/minecraft/enchantment/Enchantment); not the real game.
package net.minecraft;

public class class_1887 {
    /** getName: the enchantment's id path and its level. */
    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) {
        String name = enchantment.method_40230().map(key -> key.method_29177().method_12832()).orElse("enchantment");
        // Level 1 always drops its number here, unlike the game, which keeps it when the maximum
        // level is above 1.
        return class_2561.method_43470(level == 1 ? name : name + " " + level);
    }
}
