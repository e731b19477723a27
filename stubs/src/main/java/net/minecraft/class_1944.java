// Stand-in for the game's LightType (net/minecraft/world/LightType); not the real game.
package net.minecraft;

public enum class_1944 {
    /** SKY. */
    field_9284,
    /** BLOCK. */
    field_9282
}
