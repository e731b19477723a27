// Stand-in for the game's Direction (net/minecraft/util/math/Direction); not the real game.
package net.minecraft;

/**
 * No constants here, unlike the game's six directions.
 */
public enum class_2350 { }
