// Stand-in for the game's Enchantment (net/minecraft/enchantment/Enchantment); not the real game.
package net.minecraft;

public class class_1887 {
    /** getName. */
    public static class_2561 method_8179(class_6880 arg0, int arg1) { return null; }
}
