// Stand-in for the game's MouseInput (button and modifiers); not the real game.
package net.minecraft;

public record class_11910(int comp_4801, int modifiers) { }
