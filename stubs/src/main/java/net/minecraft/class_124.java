// Stand-in for the game's Formatting (net/minecraft/util/Formatting); not the real game.
package net.minecraft;

public enum class_124 {
    field_1051, field_1068, field_1073, field_1075, field_1080;
}
