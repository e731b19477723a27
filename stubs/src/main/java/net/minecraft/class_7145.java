// Stand-in for the game's WorldPreset (net/minecraft/world/gen/WorldPreset); not the real game.
package net.minecraft;

public class class_7145 { }
