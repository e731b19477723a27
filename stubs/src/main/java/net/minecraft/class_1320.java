// Stand-in for the game's EntityAttribute (net/minecraft/entity/attribute/EntityAttribute); not the real game.
package net.minecraft;

public class class_1320 { }
