// Stand-in for the game's BiomeColors (net/minecraft/client/color/world/BiomeColors); not the real game.
package net.minecraft;

public class class_1163 {
    /** getGrassColor. */
    public static int method_4962(class_1920 arg0, class_2338 arg1) { return 0; }
    /** getFoliageColor. */
    public static int method_4966(class_1920 arg0, class_2338 arg1) { return 0; }
}
