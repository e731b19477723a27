// Stand-in for the game's Perspective (net/minecraft/client/option/Perspective); not the real game.
package net.minecraft;

public enum class_5498 {
    field_26664, field_26665;
}
