// Stand-in for the game's ScreenHandler (net/minecraft/screen/ScreenHandler); not the real game.
package net.minecraft;

public class class_1703 {
    /** slots. */
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
}
