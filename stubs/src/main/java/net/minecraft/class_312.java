// Stand-in for the game's Mouse (net/minecraft/client/Mouse); not the real game.
package net.minecraft;

public class class_312 {
    /** client. */
    public class_310 field_1779;
    /** cursorYSmoother. */
    public class_3540 field_1782;
    /** cursorDeltaY. */
    public double field_1787;
    /** cursorDeltaX. */
    public double field_1789;
    /** cursorXSmoother. */
    public class_3540 field_1793;
    /** onMouseScroll. */
    public void method_1598(long arg0, double arg1, double arg2) { }
    /** onMouseButton. */
    public void method_1601(long arg0, int arg1, int arg2, int arg3) { }
    /** updateMouse. */
    public void method_1606(double arg0) { }
}
