// Stand-in for the game's own TutorialManager; not the real game.
package net.minecraft;

public class class_1156 {
    /** onUpdateMouse. */
    public void method_4908(double arg0, double arg1) { }
}
