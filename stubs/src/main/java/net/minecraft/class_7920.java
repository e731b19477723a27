// Stand-in for the game's skin model type (slim or wide arms); not the real game.
package net.minecraft;

public enum class_7920 {
    /** SLIM. */
    field_41122,
    /** WIDE. */
    field_41123
}
