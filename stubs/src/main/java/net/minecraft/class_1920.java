// Stand-in for the game's BlockRenderView (net/minecraft/world/BlockRenderView); not the real game.
package net.minecraft;

public interface class_1920 extends class_1922 {
    /** getLightLevel. */
    int method_8314(class_1944 type, class_2338 pos);
}
