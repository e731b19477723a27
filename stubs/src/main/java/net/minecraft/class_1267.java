// Stand-in for the game's Difficulty (net/minecraft/world/Difficulty); not the real game.
package net.minecraft;

public enum class_1267 {
    field_5801;
}
