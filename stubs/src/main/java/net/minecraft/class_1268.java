// Stand-in for the game's Hand (net/minecraft/util/Hand); not the real game.
package net.minecraft;

public enum class_1268 {
    field_5808;
}
