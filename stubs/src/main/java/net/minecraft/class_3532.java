// Stand-in for the game's MathHelper (net/minecraft/util/math/MathHelper); not the real game.
package net.minecraft;

public class class_3532 {
    /** wrapDegrees. */
    public static double method_15338(double arg0) { return 0.0; }
    /** clamp. */
    public static int method_15340(int arg0, int arg1, int arg2) { return 0; }
    /** floor. */
    public static int method_15357(double arg0) { return 0; }
}
