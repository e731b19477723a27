// Stand-in for the game's MatrixStack (net/minecraft/client/util/math/MatrixStack); not the real game.
package net.minecraft;

public class class_4587 {
    /** push. */
    public void method_22903() { }
    /** scale. */
    public void method_22905(float arg0, float arg1, float arg2) { }
    /** pop. */
    public void method_22909() { }
    /** translate. */
    public void method_46416(float arg0, float arg1, float arg2) { }
}
