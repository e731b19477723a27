// Stand-in for the game's Input (net/minecraft/client/input/Input); not the real game.
package net.minecraft;

public class class_744 {
    /** playerInput. */
    public class_10185 field_54155 = class_10185.field_54098;
}
