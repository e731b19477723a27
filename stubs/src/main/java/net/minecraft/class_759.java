// Stand-in for the game's HeldItemRenderer (net/minecraft/client/render/item/HeldItemRenderer); not the real game.
package net.minecraft;

/**
 * Draws nothing here, unlike the game.
 */
public class class_759 {
    /** renderFirstPersonItem. */
    public void method_3228(class_742 arg0, float arg1, float arg2, class_1268 arg3, float arg4, class_1799 arg5, float arg6, class_4587 arg7, class_4597 arg8, int arg9) { }
}
