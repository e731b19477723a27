// Stand-in for the game's EntityAttributeModifier (net/minecraft/entity/attribute/EntityAttributeModifier); not the real game.
package net.minecraft;

public record class_1322(class_2960 id, double comp_2449) { }
