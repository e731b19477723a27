// Stand-in for the game's EntityRenderer (net/minecraft/client/render/entity/EntityRenderer); not the real game.
package net.minecraft;

/**
 * shouldRender is always false here; the game tests the entity against the view frustum.
 */
public class class_897 {
    /** shouldRender. */
    public boolean method_3933(class_1297 arg0, class_4604 arg1, double arg2, double arg3, double arg4) { return false; }
}
