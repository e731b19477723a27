// Stand-in for the game's EquippableComponent (net/minecraft/component/type/EquippableComponent); not the real game.
package net.minecraft;

public record class_10192(class_1304 comp_3174) { }
