// Stand-in for the game's RegistryKey (net/minecraft/registry/RegistryKey); not the real game.
package net.minecraft;

public record class_5321<T>(class_2960 method_29177) { }
