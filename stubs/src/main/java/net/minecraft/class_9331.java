// Stand-in for the game's ComponentType (net/minecraft/component/ComponentType); not the real game.
package net.minecraft;

public class class_9331<T> { }
