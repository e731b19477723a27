// Stand-in for the game's CharInput (codepoint, modifiers); not the real game.
package net.minecraft;

public record class_11905(int comp_4793, int modifiers) { }
