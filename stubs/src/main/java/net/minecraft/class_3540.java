// Stand-in for the game's Smoother (net/minecraft/util/math/Smoother); not the real game.
package net.minecraft;

/**
 * Holds no state here, so clear does nothing.
 */
public class class_3540 {
    /** clear. */
    public void method_15428() { }
}
