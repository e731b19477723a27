// Stand-in for the game's Camera (net/minecraft/client/render/Camera); not the real game.
package net.minecraft;

public class class_4184 {
    /** update. */
    public void method_19321(class_1922 arg0, class_1297 arg1, boolean arg2, boolean arg3, float arg4) { }
    /** setRotation. */
    public void method_19325(float arg0, float arg1) { }
    /** setPos. */
    public void method_19327(double arg0, double arg1, double arg2) { }
}
