// Stand-in for the game's EntityPose (net/minecraft/entity/EntityPose); not the real game.
package net.minecraft;

/**
 * Only the standing pose exists here; the game defines more.
 */
public enum class_4050 {
    /** STANDING. */
    field_18076
}
