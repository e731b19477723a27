// Stand-in for the game's MathHelper (net/minecraft/util/math/MathHelper); not the real game.
package net.minecraft;

public class class_3532 {
    /** wrapDegrees: into [-180, 180). */
    public static double method_15338(double degrees) {
        double wrapped = degrees % 360.0;
        if (wrapped >= 180.0) wrapped -= 360.0;
        if (wrapped < -180.0) wrapped += 360.0;
        return wrapped;
    }

    /** clamp. */
    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    /** floor. */
    public static int method_15357(double value) { return (int) Math.floor(value); }
}
