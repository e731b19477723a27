// Stand-in for the game's BiomeColors (net/minecraft/client/color/world/BiomeColors); not the real game.
package net.minecraft;

public class class_1163 {
    /** getGrassColor: the plains grass color; there are no biome color maps here. */
    public static int method_4962(class_1920 world, class_2338 pos) { return 0x91BD59; }

    /** getFoliageColor: the plains foliage color. */
    public static int method_4966(class_1920 world, class_2338 pos) { return 0x77AB2F; }
}
