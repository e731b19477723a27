// Stand-in for the game's KeyInput (key code, scancode, modifiers); not the real game.
package net.minecraft;

public record class_11908(int key, int scancode, int modifiers) {
    /** getKeycode. */
    public int method_74228() { return key; }
}
