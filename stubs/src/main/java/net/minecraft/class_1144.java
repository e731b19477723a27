// Stand-in for a game class known here only from its use; not the real game.
package net.minecraft;

public class class_1144 {
    /** play. */
    public void method_4873(class_1113 arg0) { }
}
