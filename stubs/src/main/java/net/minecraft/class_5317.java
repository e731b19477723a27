// Stand-in for the game's WorldPresets (net/minecraft/world/gen/WorldPresets); not the real game.
package net.minecraft;

public class class_5317 {
    /** DEFAULT. */
    public static final class_5321<class_7145> field_25050 = new class_5321<>(class_2960.method_60655("minecraft", "normal"));
    /** FLAT. */
    public static final class_5321<class_7145> field_25054 = new class_5321<>(class_2960.method_60655("minecraft", "flat"));
}
