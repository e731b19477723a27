// Stand-in for a game class known here only from its use; not the real game.
package net.minecraft;

public class class_10799 {
    /** (inferred). */
    public static final Object field_56883 = new Object();
}
